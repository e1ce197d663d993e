/*
 * Serves AppBaseActivity from a PhoneBindActivity provider: get fetches the activity, and the
 * module's method returns it unchanged as the base type. The result is checked for null.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.PhoneBindActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhoneBindFactory implements Factory<AppBaseActivity> {
  /**
   * The sole field, fixed at construction and asked again on each get.
   */
  private final Provider<PhoneBindActivity> activityProvider;

  public PhoneBindFactory(Provider<PhoneBindActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<PhoneBindActivity> activityProvider) {
    return providePhoneBindActivity(activityProvider.get());
  }

  public static PhoneBindFactory create(
      Provider<PhoneBindActivity> activityProvider) {
    return new PhoneBindFactory(activityProvider);
  }

  public static AppBaseActivity providePhoneBindActivity(PhoneBindActivity activity) {
    // Throws NullPointerException with this message when the activity is null.
    return checkNotNull(
        PhoneBindModule.providePhoneBindActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
