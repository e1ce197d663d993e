/*
 * Exposes the VisitorListActivity as an AppBaseActivity. get() resolves the activity from the
 * Provider on each call, passes it to VisitorListModule.provideContext and returns the same
 * reference without caching.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.view.VisitorListActivity;

public final class VisitorListContextFactory implements dagger.internal.Factory<AppBaseActivity> {
  private final javax.inject.Provider<VisitorListActivity> activityProvider;

  public VisitorListContextFactory(javax.inject.Provider<VisitorListActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AppBaseActivity get() {
    return provideContext(activityProvider);
  }

  /**
   * Static route for callers that hold only the Provider; it resolves once and defers to the
   * activity overload.
   */
  public static AppBaseActivity provideContext(javax.inject.Provider<VisitorListActivity> activityProvider) {
    return provideContext(activityProvider.get());
  }

  public static VisitorListContextFactory create(javax.inject.Provider<VisitorListActivity> activityProvider) {
    return new VisitorListContextFactory(activityProvider);
  }

  /**
   * A null activity becomes a NullPointerException.
   */
  public static AppBaseActivity provideContext(VisitorListActivity context) {
    return dagger.internal.Preconditions.checkNotNull(VisitorListModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
