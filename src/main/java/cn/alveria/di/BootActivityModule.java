/*
 * Declares the AndroidInjector subcomponent type for BootActivity together with its builder.
 */
package cn.alveria.di;

import cn.alveria.module.login.view.BootActivity;
import dagger.android.AndroidInjector;

public abstract class BootActivityModule {
  public interface BootActivitySubcomponent
      extends AndroidInjector<BootActivity> {
    abstract class Builder extends AndroidInjector.Builder<BootActivity> {
    }
  }
}
