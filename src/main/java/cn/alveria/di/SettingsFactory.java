/*
 * Supplies ImageFileManager instances from a DirectoryProvider. get() takes the DirectoryProvider
 * from its provider and passes it to AppModule.provideImageFileManager, which must not return
 * null. The input type comes from the DatabaseHolderFactory to PreferenceStoreFactory chain, and
 * TaskRunnerFactory consumes this class's output.
 */
package cn.alveria.di;

import cn.alveria.util.ImageFileManager;
import cn.alveria.util.storage.DirectoryProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<ImageFileManager> {
  /**
   * Yields the DirectoryProvider, not a preference store, whatever the field name suggests.
   */
  private final Provider<DirectoryProvider> preferenceStoreProvider;

  public SettingsFactory(Provider<DirectoryProvider> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public ImageFileManager get() {
    return provideInstance(preferenceStoreProvider);
  }

  public static ImageFileManager provideInstance(
      Provider<DirectoryProvider> preferenceStoreProvider) {
    return provideImageFileManager(preferenceStoreProvider.get());
  }

  public static SettingsFactory create(
      Provider<DirectoryProvider> preferenceStoreProvider) {
    return new SettingsFactory(preferenceStoreProvider);
  }

  public static ImageFileManager provideImageFileManager(DirectoryProvider directoryProvider) {
    return Preconditions.checkNotNull(AppModule.provideImageFileManager(directoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
