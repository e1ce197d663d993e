/*
 * Makes the GuangHotShopsActivity available as an AppBaseActivity, which is the type
 * GuangHotShopsModule.provideUserService consumes. Each get() resolves the activity from the
 * Provider and returns it unchanged through GuangHotShopsModule.provideContext.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.GuangHotShopsActivity;

public final class GuangHotShopsContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<GuangHotShopsActivity> activityProvider;

  public GuangHotShopsContextFactory(javax.inject.Provider<GuangHotShopsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Resolves the Provider once per call and forwards to the overload below.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<GuangHotShopsActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static GuangHotShopsContextFactory create(javax.inject.Provider<GuangHotShopsActivity> activityProvider) {
    return new GuangHotShopsContextFactory(activityProvider);
  }

  /**
   * Throws NullPointerException if the activity is null.
   */
  public static AppBaseActivity provideContext(GuangHotShopsActivity context) {
    return dagger.internal.Preconditions.checkNotNull(GuangHotShopsModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
