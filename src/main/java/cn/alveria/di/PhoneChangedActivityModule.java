/*
 * Declares the dagger.android subcomponent for PhoneChangedActivity, with an
 * AndroidInjector.Builder that seeds the activity before building.
 */
package cn.alveria.di;

import cn.alveria.module.settings.PhoneChangedActivity;
import dagger.android.AndroidInjector;

public abstract class PhoneChangedActivityModule {
  public interface PhoneChangedActivitySubcomponent extends AndroidInjector<PhoneChangedActivity> {
    abstract class PhoneChangedActivitySubcomponentBuilder extends AndroidInjector.Builder<PhoneChangedActivity> {}
  }
}
