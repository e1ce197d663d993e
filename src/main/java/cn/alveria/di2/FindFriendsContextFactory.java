/*
 * Supplies the FindFriendsActivity as an AppBaseActivity dependency. Each get() resolves the
 * activity from the Provider, passes it to FindFriendsModule.provideContext and returns the
 * identical instance. Nothing is stored beyond the Provider.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.view.FindFriendsActivity;

public final class FindFriendsContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<FindFriendsActivity> activityProvider;

  public FindFriendsContextFactory(javax.inject.Provider<FindFriendsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Static variant for callers that hold only the Provider; it resolves once and delegates to the
   * overload below.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<FindFriendsActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static FindFriendsContextFactory create(javax.inject.Provider<FindFriendsActivity> activityProvider) {
    return new FindFriendsContextFactory(activityProvider);
  }

  /**
   * A null activity throws NullPointerException.
   */
  public static AppBaseActivity provideContext(FindFriendsActivity context) {
    return dagger.internal.Preconditions.checkNotNull(FindFriendsModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
