package cn.alveria.di;

import android.app.Activity;

import cn.alveria.module.base.SessionHandler;

/**
 * Factory for the SessionHandler binding; each call builds a new handler on the current activity.
 */
public final class ActivityNavigatorFactory implements b.b.c_2 {
  private final javax.a.a_2<Activity> activityProvider;

  public ActivityNavigatorFactory(javax.a.a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object b() {
    return createActivityNavigator();
  }

  public SessionHandler createActivityNavigator() {
    // Calls provideActivityNavigator directly; this does the same as createActivityNavigatorFrom.
    return provideActivityNavigator(activityProvider.b());
  }

  public static SessionHandler provideActivityNavigator(Activity activity) {
    // A null from ActivityModule is checked here with the given message.
    return b.b.h_2.a(ActivityModule.provideActivityNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionHandler createActivityNavigatorFrom(javax.a.a_2<Activity> activityProvider) {
    return provideActivityNavigator(activityProvider.b());
  }

  public static ActivityNavigatorFactory create(javax.a.a_2<Activity> activityProvider) {
    return new ActivityNavigatorFactory(activityProvider);
  }
}
