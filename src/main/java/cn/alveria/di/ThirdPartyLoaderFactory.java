/*
 * Supplies a ShareService on each get(). It pulls a Fragment and then an ImageLoader from the two
 * stored providers and passes both to ImageLoaderProviders.provideThirdPartyLoader. A null result
 * is rejected. The static create, proxy and instance methods expose the same path without a
 * factory instance, and nothing is cached between calls.
 */
package cn.alveria.di;

import android.support.v4.app.Fragment;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.util.imageloader.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ThirdPartyLoaderFactory implements Factory<ShareService> {
  private final Provider<Fragment> contextProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public ThirdPartyLoaderFactory(Provider<Fragment> contextProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public ShareService get() {
    return createThirdPartyLoader();
  }

  public ShareService createThirdPartyLoader() {
    return proxyProvideThirdPartyLoader(contextProvider, imageLoaderProvider);
  }

  public static ThirdPartyLoaderFactory create(Provider<Fragment> contextProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new ThirdPartyLoaderFactory(contextProvider, imageLoaderProvider);
  }

  public static ShareService proxyProvideThirdPartyLoader(Provider<Fragment> context,
      Provider<ImageLoader> imageLoader) {
    // Both providers are queried on every call, Fragment first; if the ImageLoader provider is an
    // ImageLoaderFactory3, each ShareService gets a fresh loader.
    return provideThirdPartyLoaderInstance(context.get(), imageLoader.get());
  }

  public static ShareService provideThirdPartyLoaderInstance(Fragment fragment_v4,
      ImageLoader lmageLoader) {
    // Dagger's checkNotNull throws NullPointerException with this message when the provider
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(ImageLoaderProviders.provideThirdPartyLoader(fragment_v4, lmageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
