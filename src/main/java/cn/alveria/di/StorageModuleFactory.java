/*
 * Dagger factory for the Downloader binding; it takes no inputs, and each get() calls
 * AppModule.provideDownloader, returning a new FileDownloader.
 */
package cn.alveria.di;

import cn.alveria.util.download.Downloader;

public final class StorageModuleFactory implements dagger.internal.Factory {
  /**
   * Created once at class load and returned by getInstance; the public constructor still allows
   * other instances.
   */
  private final static StorageModuleFactory instance = new StorageModuleFactory();

  public StorageModuleFactory() {
  }

  @Override
  public Object get() {
    return createStorage();
  }

  public Downloader createStorage() {
    return provideStorageFrom();
  }

  public static Downloader provideStorageFrom() {
    return provideStorage();
  }

  public static Downloader provideStorage() {
    return dagger.internal.Preconditions.checkNotNull(AppModule.provideDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModuleFactory getInstance() {
    return instance;
  }
}
