/*
 * Yields the LoginActivity as an AppBaseActivity: get asks the provider for the activity and
 * returns it through the module's binding, throwing if it is null.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.view.LoginActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginFactory implements Factory<AppBaseActivity> {
  /**
   * Called once per get, with no caching in this class.
   */
  private final Provider<LoginActivity> activityProvider;

  public LoginFactory(Provider<LoginActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return getFromProvider(activityProvider);
  }

  public static AppBaseActivity getFromProvider(
      Provider<LoginActivity> activityProvider) {
    return provideLoginActivity(activityProvider.get());
  }

  public static LoginFactory create(
      Provider<LoginActivity> activityProvider) {
    return new LoginFactory(activityProvider);
  }

  public static AppBaseActivity provideLoginActivity(LoginActivity activity) {
    // The module method returns its argument, so this fails only when the provider gave null.
    return checkNotNull(
        LoginModule.provideLoginActivity(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
