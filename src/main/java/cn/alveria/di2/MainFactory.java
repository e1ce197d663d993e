/*
 * Provides MainActivity as the AppBaseActivity: get takes the activity from the provider, passes
 * it through the module's identity binding, and rejects null.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.view.MainActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainFactory implements Factory<AppBaseActivity> {
  /**
   * Queried anew on each get; this class caches nothing.
   */
  private final Provider<MainActivity> activityProvider;

  public MainFactory(Provider<MainActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    // The instance path and the static path share getFromProvider, so both behave the same.
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<MainActivity> activityProvider) {
    return provideMainActivity(activityProvider.get());
  }

  public static MainFactory create(
      Provider<MainActivity> activityProvider) {
    return new MainFactory(activityProvider);
  }

  public static AppBaseActivity provideMainActivity(MainActivity activity) {
    // Throws NullPointerException with this message if the provider returned null.
    return checkNotNull(
        MainModule.provideMainActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
