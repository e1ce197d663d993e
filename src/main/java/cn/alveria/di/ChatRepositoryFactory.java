/*
 * Assembles a ChatHistoryRepository from twelve dependencies, five of them SingleChatRepository
 * instances, and hands them all to RepositoryProviders.provideChatHistoryRepository. create stores
 * twelve providers, and the instance get passes them to the static provider-taking get. That
 * method resolves each one and forwards the values to the value-taking get, where a null result
 * becomes a NullPointerException. The ChatMessageStore here is the cn.alveria.data.repository.chat
 * type that ChatModelFactory produces.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.local.ChatLocalStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.log.LoggerProvider;
import javax.inject.Provider;

public final class ChatRepositoryFactory implements dagger.internal.Factory<ChatHistoryRepository> {
  private final Provider<AccountRepository> apiService;

  private final Provider<ChatLocalStore> chatLocalStore;

  /**
   * messageSource, historySource, statusSource, sessionSource and backupSource share the type
   * SingleChatRepository, so only their position in the constructor, create and both get methods
   * tells them apart; the compiler cannot catch two of them being swapped.
   */
  private final Provider<SingleChatRepository> messageSource;

  private final Provider<SingleChatRepository> historySource;

  private final Provider<SingleChatRepository> statusSource;

  private final Provider<SingleChatRepository> sessionSource;

  private final Provider<UserRepository> settingsRepository;

  private final Provider<ChatMessageStore> chatSource;

  private final Provider<ChatMessageJsonMapper> chatUtils;

  /**
   * backupSource is the fifth SingleChatRepository and sits after chatUtils rather than beside the
   * other four; it keeps that tenth position in every parameter list.
   */
  private final Provider<SingleChatRepository> backupSource;

  /**
   * A DataStore typed to Topic; the generic argument is part of the type Dagger matches when it
   * supplies this provider.
   */
  private final Provider<DataStore<Topic>> cache;

  private final Provider<LoggerProvider> logger;

  public ChatRepositoryFactory(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<SingleChatRepository> messageSource,
      Provider<SingleChatRepository> historySource,
      Provider<SingleChatRepository> statusSource,
      Provider<SingleChatRepository> sessionSource,
      Provider<UserRepository> settingsRepository,
      Provider<ChatMessageStore> chatSource,
      Provider<ChatMessageJsonMapper> chatUtils,
      Provider<SingleChatRepository> backupSource,
      Provider<DataStore<Topic>> cache,
      Provider<LoggerProvider> logger) {
    // Each argument is stored unchanged, and the field order mirrors the parameter order that get
    // relies on when it forwards them.
    this.apiService = apiService;
    this.chatLocalStore = chatLocalStore;
    this.messageSource = messageSource;
    this.historySource = historySource;
    this.statusSource = statusSource;
    this.sessionSource = sessionSource;
    this.settingsRepository = settingsRepository;
    this.chatSource = chatSource;
    this.chatUtils = chatUtils;
    this.backupSource = backupSource;
    this.cache = cache;
    this.logger = logger;
  }

  @Override
  public ChatHistoryRepository get() {
    // No built repository is kept, so each call resolves all twelve providers again and calls
    // provideChatHistoryRepository again.
    return get(
        apiService,
        chatLocalStore,
        messageSource,
        historySource,
        statusSource,
        sessionSource,
        settingsRepository,
        chatSource,
        chatUtils,
        backupSource,
        cache,
        logger);
  }

  public static ChatHistoryRepository get(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<SingleChatRepository> messageSource,
      Provider<SingleChatRepository> historySource,
      Provider<SingleChatRepository> statusSource,
      Provider<SingleChatRepository> sessionSource,
      Provider<UserRepository> settingsRepository,
      Provider<ChatMessageStore> chatSource,
      Provider<ChatMessageJsonMapper> chatUtils,
      Provider<SingleChatRepository> backupSource,
      Provider<DataStore<Topic>> cache,
      Provider<LoggerProvider> logger) {
    // Arguments are evaluated left to right, so apiService is resolved first and logger last; if
    // one provider throws, the providers after it are never asked.
    return get(
        apiService.get(),
        chatLocalStore.get(),
        messageSource.get(),
        historySource.get(),
        statusSource.get(),
        sessionSource.get(),
        settingsRepository.get(),
        chatSource.get(),
        chatUtils.get(),
        backupSource.get(),
        cache.get(),
        logger.get());
  }

  public static ChatRepositoryFactory create(
      Provider<AccountRepository> apiService,
      Provider<ChatLocalStore> chatLocalStore,
      Provider<SingleChatRepository> messageSource,
      Provider<SingleChatRepository> historySource,
      Provider<SingleChatRepository> statusSource,
      Provider<SingleChatRepository> sessionSource,
      Provider<UserRepository> settingsRepository,
      Provider<ChatMessageStore> chatSource,
      Provider<ChatMessageJsonMapper> chatUtils,
      Provider<SingleChatRepository> backupSource,
      Provider<DataStore<Topic>> cache,
      Provider<LoggerProvider> logger) {
    return new ChatRepositoryFactory(
        apiService,
        chatLocalStore,
        messageSource,
        historySource,
        statusSource,
        sessionSource,
        settingsRepository,
        chatSource,
        chatUtils,
        backupSource,
        cache,
        logger);
  }

  public static ChatHistoryRepository get(
      AccountRepository apiService,
      ChatLocalStore chatLocalStore,
      SingleChatRepository messageSource,
      SingleChatRepository historySource,
      SingleChatRepository statusSource,
      SingleChatRepository sessionSource,
      UserRepository settingsRepository,
      ChatMessageStore chatSource,
      ChatMessageJsonMapper chatUtils,
      SingleChatRepository backupSource,
      DataStore<Topic> cache,
      LoggerProvider logger) {
    // The twelve values reach provideChatHistoryRepository in the order they were received, so
    // messageSource, historySource, statusSource and sessionSource fill positions three to six and
    // backupSource fills position ten.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideChatHistoryRepository(
            apiService,
            chatLocalStore,
            messageSource,
            historySource,
            statusSource,
            sessionSource,
            settingsRepository,
            chatSource,
            chatUtils,
            backupSource,
            cache,
            logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
