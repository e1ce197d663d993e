/*
 * Builds a ChatMessageStore from a DatabaseProvider and a ChatMessageJsonMapper through
 * AppModule2.newLianAssistantDb. The constructor and create() only store the two providers. Each
 * provide() call reads both and passes the values to provideNonNull, which throws a
 * NullPointerException with the message on a null store. Apart from the builder it calls, it has
 * the same shape as ChatRepoFactory.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import javax.inject.Provider;

public final class ChatSessionRepoFactory implements dagger.internal.Factory {
  private final Provider<DatabaseProvider> baseProvider;

  private final Provider<ChatMessageJsonMapper> chatUtilProvider;

  public ChatSessionRepoFactory(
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
    // Reads the database provider, then the mapper, in the order newLianAssistantDb takes them.
    return provideNonNull(baseProvider.get(), chatUtilProvider.get());
  }

  public static ChatSessionRepoFactory create(Provider<DatabaseProvider> baseProvider, Provider<ChatMessageJsonMapper> chatUtilProvider) {
    return new ChatSessionRepoFactory(baseProvider, chatUtilProvider);
  }

  /**
   * Fails on a null from newLianAssistantDb and otherwise returns that result unchanged.
   */
  public static ChatMessageStore provideNonNull(DatabaseProvider baseProvider, ChatMessageJsonMapper chatUtilProvider) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newLianAssistantDb(baseProvider, chatUtilProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
