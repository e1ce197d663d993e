package cn.alveria.di;

import android.app.Activity;

import cn.alveria.util.imageloader.ImageLoader;

/**
 * Factory for ImageLoader; every call builds a new GlideImageLoader.
 */
public final class ImageLoaderFactory implements b.b.c_2 {
  private final javax.a.a_2<Activity> activityProvider;

  public ImageLoaderFactory(javax.a.a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Object b() {
    return createImageLoader();
  }

  public ImageLoader createImageLoader() {
    return createImageLoaderFrom(activityProvider);
  }

  public static ImageLoader createImageLoaderFrom(javax.a.a_2<Activity> activityProvider) {
    // Reads the activity provider on each call, so each loader gets the activity current at that
    // moment.
    return provideImageLoader(activityProvider.b());
  }

  public static ImageLoader provideImageLoader(Activity activity) {
    // A null from ActivityModule is checked here with the given message.
    return b.b.h_2.a(ActivityModule.provideImageLoader(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageLoaderFactory create(javax.a.a_2<Activity> activityProvider) {
    return new ImageLoaderFactory(activityProvider);
  }
}
