/*
 * Supplies the UserHomePageActivity wherever an AppBaseActivity is requested. Each get() call
 * fetches the activity from the stored provider and passes it to UserHomePageModule.provideView,
 * which returns that same object.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.view.UserHomePageActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserHomePageViewFactory implements Factory<AppBaseActivity> {
  private final Provider<UserHomePageActivity> activityProvider;

  public UserHomePageViewFactory(Provider<UserHomePageActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideView(activityProvider);
  }

  public static AppBaseActivity provideView(Provider<UserHomePageActivity> activityProvider) {
    return provideView(activityProvider.get());
  }

  public static UserHomePageViewFactory create(Provider<UserHomePageActivity> activityProvider) {
    return new UserHomePageViewFactory(activityProvider);
  }

  /**
   * UserHomePageModule.provideView does no conversion, so this check fails only when the activity
   * argument is null.
   */
  public static AppBaseActivity provideView(UserHomePageActivity activity) {
    return checkNotNull(
        UserHomePageModule.provideView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
