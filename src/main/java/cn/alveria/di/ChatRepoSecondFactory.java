/*
 * Builds a ChatMessageStore through AppModule2.newRoomSendingDb from the values of its
 * DatabaseProvider and ChatMessageJsonMapper providers, read anew on each provide() call.
 * provideNonNull throws a NullPointerException with the message when the builder returns null. Its
 * inputs and output type match ChatRepoFactory; only the builder it calls differs.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import javax.inject.Provider;

public final class ChatRepoSecondFactory implements dagger.internal.Factory {
  /**
   * Source of the database handle, passed first to newRoomSendingDb.
   */
  private final Provider<DatabaseProvider> baseProvider;

  private final Provider<ChatMessageJsonMapper> chatUtilProvider;

  public ChatRepoSecondFactory(
      Provider<DatabaseProvider> baseProvider, Provider<ChatMessageJsonMapper> chatUtilProvider) {
    this.baseProvider = baseProvider;
    this.chatUtilProvider = chatUtilProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ChatMessageStore provide() {
    return provideInstance(baseProvider, chatUtilProvider);
  }

  public static ChatMessageStore provideInstance(Provider<DatabaseProvider> baseProvider, Provider<ChatMessageJsonMapper> chatUtilProvider) {
    return provideNonNull(baseProvider.get(), chatUtilProvider.get());
  }

  public static ChatRepoSecondFactory create(Provider<DatabaseProvider> baseProvider, Provider<ChatMessageJsonMapper> chatUtilProvider) {
    return new ChatRepoSecondFactory(baseProvider, chatUtilProvider);
  }

  public static ChatMessageStore provideNonNull(DatabaseProvider baseProvider, ChatMessageJsonMapper chatUtilProvider) {
    // A null store is caught here rather than at an injection site.
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newRoomSendingDb(baseProvider, chatUtilProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
