/*
 * Builds a ChatLocalStore for Dagger by taking a DatabaseProvider and a ChatMessageJsonMapper from
 * their providers and passing both to AppModule2.newMsgDb. get() and the static provideInstance
 * follow the same path, so generated code that holds only the providers gets the same result as
 * the graph does.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatLocalStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChatLocalStoreFactory implements Factory<ChatLocalStore> {
  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<ChatMessageJsonMapper> mapperProvider;

  public ChatLocalStoreFactory(Provider<DatabaseProvider> databaseProvider, Provider<ChatMessageJsonMapper> mapperProvider) {
    this.databaseProvider = databaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ChatLocalStore get() {
    return provideInstance(databaseProvider, mapperProvider);
  }

  public static ChatLocalStore provideInstance(Provider<DatabaseProvider> databaseProvider, Provider<ChatMessageJsonMapper> mapperProvider) {
    // The database is resolved before the mapper, because Java evaluates arguments left to right.
    return proxyNewMsgDb(databaseProvider.get(), mapperProvider.get());
  }

  public static ChatLocalStoreFactory create(Provider<DatabaseProvider> databaseProvider, Provider<ChatMessageJsonMapper> mapperProvider) {
    return new ChatLocalStoreFactory(databaseProvider, mapperProvider);
  }

  /**
   * If AppModule2.newMsgDb returns null, this throws a NullPointerException with the fixed
   * message, so a null store never reaches an injection site.
   */
  public static ChatLocalStore proxyNewMsgDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
    return Preconditions.checkNotNull(AppModule2.newMsgDb(dbUtil, chatGson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
