/*
 * Declares the dagger.android subcomponent and builder through which PhoneBindActivity gets its
 * injected members.
 */
package cn.alveria.di;

import cn.alveria.module.settings.PhoneBindActivity;
import dagger.android.AndroidInjector;

public abstract class PhoneBindActivityModule {

  public interface PhoneBindActivitySubcomponent extends AndroidInjector<PhoneBindActivity> {
    abstract class PhoneBindActivitySubcomponentBuilder extends AndroidInjector.Builder<PhoneBindActivity> {}
  }
}
