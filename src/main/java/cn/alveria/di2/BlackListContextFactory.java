/*
 * Exposes the BlackListActivity as an AppBaseActivity. get() takes the activity from its Provider
 * on every call and passes it through BlackListModule.provideContext, which returns it unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.BlackListActivity;

public final class BlackListContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<BlackListActivity> activityProvider;

  public BlackListContextFactory(javax.inject.Provider<BlackListActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<BlackListActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static BlackListContextFactory create(javax.inject.Provider<BlackListActivity> activityProvider) {
    return new BlackListContextFactory(activityProvider);
  }

  /**
   * Rejects a null activity with a NullPointerException, because the module method returns its
   * argument as is and the binding is not marked nullable.
   */
  public static AppBaseActivity provideContext(BlackListActivity context) {
    return dagger.internal.Preconditions.checkNotNull(BlackListModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
