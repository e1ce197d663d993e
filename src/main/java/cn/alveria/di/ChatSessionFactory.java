/*
 * Builds a MessageRepository from an AccountRepository and a ChatMessageStore by calling
 * RepositoryProviders.provideMessageRepository. The instance get forwards the two providers to the
 * static provider-taking get, which resolves them and calls the value-taking get. No result is
 * cached between calls.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.domain.account.AccountRepository;
import javax.inject.Provider;

public final class ChatSessionFactory implements dagger.internal.Factory<MessageRepository> {
  private final Provider<AccountRepository> apiService;

  /**
   * chatLocalStore supplies the ChatMessageStore from cn.alveria.data.repository.chat.local, not
   * the same-named type in cn.alveria.data.repository.chat that ChatModelFactory builds.
   */
  private final Provider<ChatMessageStore> chatLocalStore;

  public ChatSessionFactory(
      Provider<AccountRepository> apiService, Provider<ChatMessageStore> chatLocalStore) {
    this.apiService = apiService;
    this.chatLocalStore = chatLocalStore;
  }

  @Override
  public MessageRepository get() {
    return get(apiService, chatLocalStore);
  }

  public static MessageRepository get(
      Provider<AccountRepository> apiService, Provider<ChatMessageStore> chatLocalStore) {
    return get(apiService.get(), chatLocalStore.get());
  }

  public static ChatSessionFactory create(
      Provider<AccountRepository> apiService, Provider<ChatMessageStore> chatLocalStore) {
    return new ChatSessionFactory(apiService, chatLocalStore);
  }

  public static MessageRepository get(
      AccountRepository apiService, ChatMessageStore chatLocalStore) {
    // Fails fast with a NullPointerException if provideMessageRepository returns null.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideMessageRepository(apiService, chatLocalStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
