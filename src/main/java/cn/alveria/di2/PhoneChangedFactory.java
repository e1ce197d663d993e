/*
 * Supplies PhoneChangedActivity as the AppBaseActivity: get fetches the activity from the provider
 * and returns it through the module's method, which passes it back unchanged. A null is rejected.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.PhoneChangedActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhoneChangedFactory implements Factory<AppBaseActivity> {
  /**
   * The factory's only state; it is asked again on each get.
   */
  private final Provider<PhoneChangedActivity> activityProvider;

  public PhoneChangedFactory(Provider<PhoneChangedActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    // Delegates to the static form so both entry points behave alike.
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<PhoneChangedActivity> activityProvider) {
    return providePhoneChangedActivity(activityProvider.get());
  }

  public static PhoneChangedFactory create(
      Provider<PhoneChangedActivity> activityProvider) {
    return new PhoneChangedFactory(activityProvider);
  }

  public static AppBaseActivity providePhoneChangedActivity(PhoneChangedActivity activity) {
    // Throws NullPointerException with this message when the activity is null.
    return checkNotNull(
        PhoneChangedModule.providePhoneChangedActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
