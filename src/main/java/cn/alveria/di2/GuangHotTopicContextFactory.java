/*
 * Exposes GuangHotTopicActivity as an AppBaseActivity. Each get() resolves the activity again from
 * its Provider, passes it to GuangHotTopicModule.provideContext and returns that same instance
 * without caching it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.GuangHotTopicActivity;

public final class GuangHotTopicContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<GuangHotTopicActivity> activityProvider;

  public GuangHotTopicContextFactory(javax.inject.Provider<GuangHotTopicActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Static helper that resolves the Provider once and defers to the activity overload.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<GuangHotTopicActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static GuangHotTopicContextFactory create(javax.inject.Provider<GuangHotTopicActivity> activityProvider) {
    return new GuangHotTopicContextFactory(activityProvider);
  }

  /**
   * A null activity makes checkNotNull throw NullPointerException.
   */
  public static AppBaseActivity provideContext(GuangHotTopicActivity context) {
    return dagger.internal.Preconditions.checkNotNull(GuangHotTopicModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
