/*
 * Resolves AppBaseActivity to a PhoneChangeBindActivity: get asks the provider for the activity
 * and routes it through PhoneChangeModule's identity binding. It throws if the activity is null.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.PhoneChangeBindActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhoneChangeFactory implements Factory<AppBaseActivity> {
  /**
   * Typed to PhoneChangeBindActivity, the class the module method accepts; queried on every get
   * with no caching.
   */
  private final Provider<PhoneChangeBindActivity> activityProvider;

  public PhoneChangeFactory(Provider<PhoneChangeBindActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<PhoneChangeBindActivity> activityProvider) {
    return providePhoneChangeActivity(activityProvider.get());
  }

  public static PhoneChangeFactory create(
      Provider<PhoneChangeBindActivity> activityProvider) {
    return new PhoneChangeFactory(activityProvider);
  }

  public static AppBaseActivity providePhoneChangeActivity(PhoneChangeBindActivity activity) {
    // Throws NullPointerException with this message if the activity is null.
    return checkNotNull(
        PhoneChangeModule.providePhoneChangeActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
