/*
 * Provides the UserInfoEditActivity as an AppBaseActivity. get() resolves the activity from its
 * Provider each time, passes it through UserInfoEditModule.provideContext and returns the
 * identical reference.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.UserInfoEditActivity;

public final class UserInfoEditContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<UserInfoEditActivity> activityProvider;

  public UserInfoEditContextFactory(javax.inject.Provider<UserInfoEditActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Static form for callers holding only the Provider; it resolves once and forwards.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<UserInfoEditActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static UserInfoEditContextFactory create(javax.inject.Provider<UserInfoEditActivity> activityProvider) {
    return new UserInfoEditContextFactory(activityProvider);
  }

  /**
   * A null activity is turned into a NullPointerException rather than returned.
   */
  public static AppBaseActivity provideContext(UserInfoEditActivity context) {
    return dagger.internal.Preconditions.checkNotNull(UserInfoEditModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
