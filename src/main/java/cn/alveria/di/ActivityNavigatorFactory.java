/*
 * Dagger factory that turns the bound Activity into a SessionHandler: get() reads the activity
 * provider afresh on each call and passes it to ActivityModule.provideSessionHandler, so each call
 * yields a new SessionHandlerImpl.
 */
package cn.alveria.di;

import android.app.Activity;

import cn.alveria.module.base.SessionHandler;

public final class ActivityNavigatorFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Activity> activityProvider;

  public ActivityNavigatorFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createSessionHandler();
  }

  public SessionHandler createSessionHandler() {
    // Calls provideSessionHandler directly; this does the same as createSessionHandlerFrom.
    return provideSessionHandler(activityProvider.get());
  }

  public static SessionHandler provideSessionHandler(Activity activity) {
    // A null from the module throws NullPointerException here with this message instead of
    // reaching the caller.
    return dagger.internal.Preconditions.checkNotNull(ActivityModule.provideSessionHandler(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionHandler createSessionHandlerFrom(javax.inject.Provider<Activity> activityProvider) {
    return provideSessionHandler(activityProvider.get());
  }

  /**
   * Same as the constructor; the provider is kept, not resolved.
   */
  public static ActivityNavigatorFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new ActivityNavigatorFactory(activityProvider);
  }
}
