/*
 * Declares the dagger-android injector subcomponent and its builder that supply
 * PhoneChangeBindActivity with its dependencies.
 */
package cn.alveria.injection;

import cn.alveria.module.settings.PhoneChangeBindActivity;

public abstract class PhoneChangeBindInjector {

  public interface PhoneChangeBindSubcomponent extends dagger.android.AndroidInjector<PhoneChangeBindActivity> {
    abstract class PhoneChangeBindSubcomponentBuilder
        extends dagger.android.AndroidInjector.Builder<PhoneChangeBindActivity> {}
  }
}
