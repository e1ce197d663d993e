/*
 * Produces a ChatMessageStore from an AccountRepository, a ChatLocalStore, a TallyStore and a
 * LoggerProvider. create stores the four providers, and the instance get passes them to the static
 * provider-taking get. That method resolves them and hands the values to the value-taking get,
 * which calls RepositoryProviders.provideChatRepository. The ChatMessageStore here is the one in
 * cn.alveria.data.repository.chat, not the same-named type in its local subpackage that
 * ChatSessionFactory and XmppChatFactory take.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.data.repository.chat.local.ChatLocalStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.log.LoggerProvider;
import javax.inject.Provider;

/**
 * Dagger factory for ChatMessageStore, delegating to RepositoryProviders.provideChatRepository with
 * four dependencies.
 */
public final class ChatModelFactory implements dagger.internal.Factory<ChatMessageStore> {
  private final Provider<AccountRepository> apiService;

  private final Provider<ChatLocalStore> chatLocalStore;

  private final Provider<TallyStore> chatDao;

  private final Provider<LoggerProvider> logger;

  public ChatModelFactory(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<TallyStore> chatDao,
      Provider<LoggerProvider> logger) {
    this.apiService = apiService;
    this.chatLocalStore = chatLocalStore;
    this.chatDao = chatDao;
    this.logger = logger;
  }

  @Override
  public ChatMessageStore get() {
    // Every call resolves all four providers again and builds again through provideChatRepository.
    return get(apiService, chatLocalStore, chatDao, logger);
  }

  public static ChatMessageStore get(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<TallyStore> chatDao,
      Provider<LoggerProvider> logger) {
    // The providers are resolved left to right, in parameter order.
    return get(apiService.get(), chatLocalStore.get(), chatDao.get(), logger.get());
  }

  public static ChatModelFactory create(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<TallyStore> chatDao,
      Provider<LoggerProvider> logger) {
    return new ChatModelFactory(apiService, chatLocalStore, chatDao, logger);
  }

  public static ChatMessageStore get(
      AccountRepository apiService,
      ChatLocalStore chatLocalStore,
      TallyStore chatDao,
      LoggerProvider logger) {
    // A null result from provideChatRepository becomes a NullPointerException here instead of reaching
    // the injection site.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideChatRepository(apiService, chatLocalStore, chatDao, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
