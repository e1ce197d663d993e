/*
 * Dagger factory for ImageLoader: each get() reads the Activity provider and passes the activity
 * to ActivityModule.provideImageLoader, which builds a new GlideImageLoader around it.
 */
package cn.alveria.di;

import android.app.Activity;

import cn.alveria.util.imageloader.ImageLoader;

public final class ImageLoaderFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Activity> activityProvider;

  public ImageLoaderFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object get() {
    return createImageLoader();
  }

  public ImageLoader createImageLoader() {
    return createImageLoaderFrom(activityProvider);
  }

  public static ImageLoader createImageLoaderFrom(javax.inject.Provider<Activity> activityProvider) {
    return provideImageLoader(activityProvider.get());
  }

  public static ImageLoader provideImageLoader(Activity activity) {
    // Throws NullPointerException with this message if the module returns null; the current module
    // method never does, as it always calls new.
    return dagger.internal.Preconditions.checkNotNull(ActivityModule.provideImageLoader(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageLoaderFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new ImageLoaderFactory(activityProvider);
  }
}
