/*
 * Supplies a DirectoryProvider built from StorageDirectories. get() reads the StorageDirectories
 * from its provider and passes them to AppModule.provideDirectoryProvider, rejecting null.
 * DatabaseHolderFactory produces the StorageDirectories input, and SettingsFactory and
 * UploadServiceFactory take the output, so this class links those steps without holding either
 * value.
 */
package cn.alveria.di;

import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.storage.StorageDirectories;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<DirectoryProvider> {
  private final Provider<StorageDirectories> holderProvider;

  public PreferenceStoreFactory(Provider<StorageDirectories> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public DirectoryProvider get() {
    return provideInstance(holderProvider);
  }

  public static DirectoryProvider provideInstance(Provider<StorageDirectories> holderProvider) {
    return provideDirectoryProvider(holderProvider.get());
  }

  public static PreferenceStoreFactory create(
      Provider<StorageDirectories> holderProvider) {
    return new PreferenceStoreFactory(holderProvider);
  }

  public static DirectoryProvider provideDirectoryProvider(StorageDirectories storageDirectories) {
    return Preconditions.checkNotNull(AppModule.provideDirectoryProvider(storageDirectories), "Cannot return null from a non-@Nullable @Provides method");
  }
}
