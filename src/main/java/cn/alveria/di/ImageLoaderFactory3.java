/*
 * Supplies an ImageLoader on request. get() reads a Fragment from the stored provider and hands it
 * to ImageLoaderProviders.provideImageLoader. The static create, proxy and instance methods give
 * the same path without holding a factory. Nothing is cached, so each get() builds a new
 * GlideImageLoader.
 */
package cn.alveria.di;

import android.support.v4.app.Fragment;
import cn.alveria.util.imageloader.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageLoaderFactory3 implements Factory<ImageLoader> {
  private final Provider<Fragment> contextProvider;

  public ImageLoaderFactory3(Provider<Fragment> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    return createImageLoader();
  }

  public ImageLoader createImageLoader() {
    return proxyProvideImageLoader(contextProvider);
  }

  public static ImageLoaderFactory3 create(Provider<Fragment> contextProvider) {
    return new ImageLoaderFactory3(contextProvider);
  }

  public static ImageLoader proxyProvideImageLoader(Provider<Fragment> context) {
    // The Fragment provider is queried on every call, so each loader is bound to whatever Fragment
    // it returns at that moment.
    return provideImageLoaderInstance(context.get());
  }

  public static ImageLoader provideImageLoaderInstance(Fragment fragment_v4) {
    // Dagger's checkNotNull throws NullPointerException with this message if the provider method
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(ImageLoaderProviders.provideImageLoader(fragment_v4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
