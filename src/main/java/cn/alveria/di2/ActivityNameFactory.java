/*
 * Dagger factory for a String. Each get() pulls the Activity from the provider and passes it to
 * PostDetailModule.providePostId. Nothing is cached between calls.
 */
package cn.alveria.di2;

import android.app.Activity;

public final class ActivityNameFactory implements dagger.internal.Factory<String> {
  private final javax.inject.Provider<Activity> provider;

  public ActivityNameFactory(javax.inject.Provider<Activity> provider) {
    this.provider = provider;
  }

  @Override
  public String get() {
    return provide();
  }

  public String provide() {
    return provideFromProvider(provider);
  }

  public static String provideFromProvider(javax.inject.Provider<Activity> provider) {
    return bindActivity(provider.get());
  }

  public static ActivityNameFactory create(javax.inject.Provider<Activity> provider) {
    return new ActivityNameFactory(provider);
  }

  public static String bindActivity(Activity activity) {
    // checkNotNull throws NullPointerException with this message if providePostId returns null.
    // The injected String is therefore never null.
    return dagger.internal.Preconditions.checkNotNull(PostDetailModule.providePostId(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
