/*
 * Builds a ChatMessageRepository by passing an AccountRepository, a ChatMessageStore, a
 * ChatRoomApi, a GroupMessageConverter and a LoggerProvider to
 * RepositoryProviders.provideGroupChatRepository. create stores the five providers, and the
 * instance get hands them to the static provider-taking get. That method resolves them left to
 * right and calls the value-taking get, where a null result becomes a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.remote.xmpp.GroupMessageConverter;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.log.LoggerProvider;
import javax.inject.Provider;

public final class XmppChatFactory implements dagger.internal.Factory<ChatMessageRepository> {
  private final Provider<AccountRepository> apiService;

  /**
   * This ChatMessageStore is the one from cn.alveria.data.repository.chat.local, the same type
   * ChatSessionFactory takes.
   */
  private final Provider<ChatMessageStore> chatLocalStore;

  /**
   * localDatabase holds a ChatRoomApi provider and xmppClient holds a GroupMessageConverter
   * provider; they are passed third and fourth, in that order, everywhere.
   */
  private final Provider<ChatRoomApi> localDatabase;

  private final Provider<GroupMessageConverter> xmppClient;

  private final Provider<LoggerProvider> logger;

  public XmppChatFactory(
      Provider<AccountRepository> apiService,
      Provider<ChatMessageStore> chatLocalStore,
      Provider<ChatRoomApi> localDatabase,
      Provider<GroupMessageConverter> xmppClient,
      Provider<LoggerProvider> logger) {
    this.apiService = apiService;
    this.chatLocalStore = chatLocalStore;
    this.localDatabase = localDatabase;
    this.xmppClient = xmppClient;
    this.logger = logger;
  }

  @Override
  public ChatMessageRepository get() {
    // No repository is cached, so every call resolves all five providers again and calls
    // provideGroupChatRepository again.
    return get(apiService, chatLocalStore, localDatabase, xmppClient, logger);
  }

  public static ChatMessageRepository get(
      Provider<AccountRepository> apiService,
      Provider<ChatMessageStore> chatLocalStore,
      Provider<ChatRoomApi> localDatabase,
      Provider<GroupMessageConverter> xmppClient,
      Provider<LoggerProvider> logger) {
    // If a provider throws, the providers after it in the list are not resolved.
    return get(
        apiService.get(),
        chatLocalStore.get(),
        localDatabase.get(),
        xmppClient.get(),
        logger.get());
  }

  public static XmppChatFactory create(
      Provider<AccountRepository> apiService,
      Provider<ChatMessageStore> chatLocalStore,
      Provider<ChatRoomApi> localDatabase,
      Provider<GroupMessageConverter> xmppClient,
      Provider<LoggerProvider> logger) {
    return new XmppChatFactory(apiService, chatLocalStore, localDatabase, xmppClient, logger);
  }

  public static ChatMessageRepository get(
      AccountRepository apiService,
      ChatMessageStore chatLocalStore,
      ChatRoomApi localDatabase,
      GroupMessageConverter xmppClient,
      LoggerProvider logger) {
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideGroupChatRepository(
            apiService,
            chatLocalStore,
            localDatabase,
            xmppClient,
            logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
