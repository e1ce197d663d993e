/*
 * Supplies ImageCompressor instances to Dagger. get() pulls a Context from the injected provider
 * and hands it to AppModule.provideImageCompressor, throwing if the module returns null. Nothing
 * is cached, so every get() repeats both steps.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.util.image.ImageCompressor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheStoreFactory implements Factory<ImageCompressor> {
  private final Provider<Context> contextProvider;

  public CacheStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageCompressor get() {
    return provideInstance(contextProvider);
  }

  public static ImageCompressor provideInstance(Provider<Context> contextProvider) {
    return provideImageCompressor(contextProvider.get());
  }

  public static CacheStoreFactory create(Provider<Context> contextProvider) {
    return new CacheStoreFactory(contextProvider);
  }

  /**
   * Static entry point that needs no factory instance, for callers that already hold the Context.
   */
  public static ImageCompressor provideImageCompressor(Context context) {
    return Preconditions.checkNotNull(AppModule.provideImageCompressor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
