/*
 * Builds a SingleChatRepository through RepositoryProviders.provideShopAssistantRepository from an
 * AccountRepository, a ChatLocalStore, a TallyStore and a LoggerProvider. Control runs from the
 * instance get to the static provider-taking get, which resolves the four providers. It then
 * reaches the value-taking get, which calls the provider method and rejects a null result with a
 * NullPointerException. The four provider fields, fixed at construction, are the only state.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.local.ChatLocalStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.log.LoggerProvider;
import javax.inject.Provider;

/**
 * Dagger factory for one of the SingleChatRepository variants, built by provideShopAssistantRepository.
 */
public final class ChatMessageFactory implements dagger.internal.Factory<SingleChatRepository> {
  private final Provider<AccountRepository> apiService;

  private final Provider<ChatLocalStore> chatLocalStore;

  private final Provider<TallyStore> chatDao;

  private final Provider<LoggerProvider> logger;

  public ChatMessageFactory(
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
  public SingleChatRepository get() {
    // No built instance is held, so each call resolves the providers again and calls
    // provideShopAssistantRepository again.
    return get(apiService, chatLocalStore, chatDao, logger);
  }

  public static SingleChatRepository get(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<TallyStore> chatDao,
      Provider<LoggerProvider> logger) {
    return get(apiService.get(), chatLocalStore.get(), chatDao.get(), logger.get());
  }

  public static ChatMessageFactory create(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<TallyStore> chatDao,
      Provider<LoggerProvider> logger) {
    return new ChatMessageFactory(apiService, chatLocalStore, chatDao, logger);
  }

  public static SingleChatRepository get(
      AccountRepository apiService,
      ChatLocalStore chatLocalStore,
      TallyStore chatDao,
      LoggerProvider logger) {
    // ChatHistoryFactory and ChatStatusFactory also return SingleChatRepository from the same four
    // arguments, so only the name provideShopAssistantRepository ties this factory to its variant.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideShopAssistantRepository(apiService, chatLocalStore, chatDao, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
