/*
 * Dagger factory for the ShareService binding: get() resolves the Activity and then the
 * ImageLoader from their providers and passes both to ActivityModule.provideThirdPartyLogin, which
 * builds a new ShareServiceImpl. Providers are held instead of values, so each call reads them
 * afresh.
 */
package cn.alveria.di;

import android.app.Activity;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.util.imageloader.ImageLoader;

public final class ThirdPartyLoginFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<ImageLoader> imageLoaderProvider;

  public ThirdPartyLoginFactory(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider) {
    this.activityProvider = activityProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public Object get() {
    return createThirdPartyLogin();
  }

  public ShareService createThirdPartyLogin() {
    return createThirdPartyLoginFrom(activityProvider, imageLoaderProvider);
  }

  public static ShareService createThirdPartyLoginFrom(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider) {
    // Java evaluates arguments left to right, so the activity is resolved before the image loader.
    return provideThirdPartyLogin(activityProvider.get(), imageLoaderProvider.get());
  }

  public static ShareService provideThirdPartyLogin(Activity activity, ImageLoader imageLoader) {
    // A null from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(ActivityModule.provideThirdPartyLogin(activity, imageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores both providers; nothing resolves until get().
   */
  public static ThirdPartyLoginFactory create(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider) {
    return new ThirdPartyLoginFactory(activityProvider, imageLoaderProvider);
  }
}
