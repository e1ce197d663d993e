/*
 * Builds a ChatMessageStore from a DatabaseProvider and a ChatMessageJsonMapper through
 * AppModule2.newRoomMsgDb. The two providers are stored at construction and read on each provide()
 * call. Their values go straight to provideNonNull, which throws on a null store. Three other
 * factories here take the same two inputs but call different AppModule2 builders, so the builder
 * call is what sets this one apart.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import javax.inject.Provider;

public final class ChatRepoFactory implements dagger.internal.Factory {
  private final Provider<DatabaseProvider> baseProvider;

  private final Provider<ChatMessageJsonMapper> chatUtilProvider;

  public ChatRepoFactory(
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
    // The DatabaseProvider is read before the mapper, which matches the parameter order of
    // newRoomMsgDb.
    return provideNonNull(baseProvider.get(), chatUtilProvider.get());
  }

  public static ChatRepoFactory create(Provider<DatabaseProvider> baseProvider, Provider<ChatMessageJsonMapper> chatUtilProvider) {
    return new ChatRepoFactory(baseProvider, chatUtilProvider);
  }

  /**
   * dagger.internal.Preconditions.a receives the module result along with a message, so a null return from newRoomMsgDb
   * fails right here and is never handed to callers.
   */
  public static ChatMessageStore provideNonNull(DatabaseProvider baseProvider, ChatMessageJsonMapper chatUtilProvider) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newRoomMsgDb(baseProvider, chatUtilProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
