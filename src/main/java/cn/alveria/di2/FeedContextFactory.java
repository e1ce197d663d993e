/*
 * Serves the FeedActivity as an AppBaseActivity. Each get() resolves the activity from the
 * Provider and returns what FeedModule.provideContext gives back, which is the same object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.feed.FeedActivity;

public final class FeedContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<FeedActivity> activityProvider;

  public FeedContextFactory(javax.inject.Provider<FeedActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  public static AppBaseActivity provideContext(javax.inject.Provider<FeedActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static FeedContextFactory create(javax.inject.Provider<FeedActivity> activityProvider) {
    return new FeedContextFactory(activityProvider);
  }

  /**
   * checkNotNull throws NullPointerException if the activity is null, because FeedModule passes a
   * null straight through.
   */
  public static AppBaseActivity provideContext(FeedActivity context) {
    return dagger.internal.Preconditions.checkNotNull(FeedModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
