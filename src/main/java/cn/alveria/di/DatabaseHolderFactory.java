/*
 * Supplies StorageDirectories from a Context by passing the provider's Context to
 * AppModule.provideStorageDirectories and rejecting a null result. PreferenceStoreFactory consumes
 * StorageDirectories to build a DirectoryProvider, so this factory sits at the start of that
 * chain. No instance is held here, so every get() builds a new value.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.util.storage.StorageDirectories;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseHolderFactory implements Factory<StorageDirectories> {
  private final Provider<Context> contextProvider;

  public DatabaseHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageDirectories get() {
    return provideInstance(contextProvider);
  }

  public static StorageDirectories provideInstance(Provider<Context> contextProvider) {
    return provideStorageDirectories(contextProvider.get());
  }

  public static DatabaseHolderFactory create(Provider<Context> contextProvider) {
    return new DatabaseHolderFactory(contextProvider);
  }

  public static StorageDirectories provideStorageDirectories(Context context) {
    return Preconditions.checkNotNull(AppModule.provideStorageDirectories(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
