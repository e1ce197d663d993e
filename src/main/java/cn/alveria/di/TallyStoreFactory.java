/*
 * Supplies TallyStore by passing the DatabaseProvider from its provider to
 * AppModule2.newTallyStore; get() and provideInstance share that one path.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.TallyStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TallyStoreFactory implements Factory<TallyStore> {
  private final Provider<DatabaseProvider> databaseProvider;

  public TallyStoreFactory(Provider<DatabaseProvider> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TallyStore get() {
    return provideInstance(databaseProvider);
  }

  public static TallyStore provideInstance(Provider<DatabaseProvider> databaseProvider) {
    return proxyNewTallyStore(databaseProvider.get());
  }

  public static TallyStoreFactory create(Provider<DatabaseProvider> databaseProvider) {
    return new TallyStoreFactory(databaseProvider);
  }

  /**
   * Throws a NullPointerException with the fixed message if the module method returns null, so a
   * null store cannot be injected.
   */
  public static TallyStore proxyNewTallyStore(DatabaseProvider dbOpenHelper) {
    return Preconditions.checkNotNull(AppModule2.newTallyStore(dbOpenHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
