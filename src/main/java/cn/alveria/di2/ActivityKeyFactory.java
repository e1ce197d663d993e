/*
 * Supplies a String key for an Activity by passing it to UserHomePageModule.provideUserId and
 * rejecting a null result. The instance form resolves the Activity from its Provider on every
 * get() call, and nothing is cached.
 */
package cn.alveria.di2;

import android.app.Activity;

public final class ActivityKeyFactory implements dagger.internal.Factory<String> {
  private final javax.inject.Provider<Activity> activityProvider;

  public ActivityKeyFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideActivityKey(activityProvider);
  }

  public static String provideActivityKey(javax.inject.Provider<Activity> activityProvider) {
    return provideActivityKey(activityProvider.get());
  }

  public static ActivityKeyFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new ActivityKeyFactory(activityProvider);
  }

  public static String provideActivityKey(Activity activity) {
    // checkNotNull throws NullPointerException with this message if provideUserId returns null.
    return dagger.internal.Preconditions.checkNotNull(UserHomePageModule.provideUserId(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
