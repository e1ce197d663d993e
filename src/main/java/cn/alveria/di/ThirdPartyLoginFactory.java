package cn.alveria.di;

import android.app.Activity;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * Factory for ShareService; it needs both an activity and an image loader.
 */
public final class ThirdPartyLoginFactory implements b.b.c_2 {
  private final javax.a.a_2<Activity> activityProvider;

  private final javax.a.a_2<ImageLoader> imageLoaderProvider;

  public ThirdPartyLoginFactory(javax.a.a_2<Activity> activityProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider) {
    this.activityProvider = activityProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public Object b() {
    return createThirdPartyLogin();
  }

  public ShareService createThirdPartyLogin() {
    return createThirdPartyLoginFrom(activityProvider, imageLoaderProvider);
  }

  public static ShareService createThirdPartyLoginFrom(javax.a.a_2<Activity> activityProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider) {
    // The two providers are read in this order, activity first; each call builds a new
    // ShareService.
    return provideThirdPartyLogin(activityProvider.b(), imageLoaderProvider.b());
  }

  public static ShareService provideThirdPartyLogin(Activity activity, ImageLoader imageLoader) {
    // A null from ActivityModule is checked here with the given message.
    return b.b.h_2.a(ActivityModule.provideThirdPartyLogin(activity, imageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ThirdPartyLoginFactory create(javax.a.a_2<Activity> activityProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider) {
    return new ThirdPartyLoginFactory(activityProvider, imageLoaderProvider);
  }
}
