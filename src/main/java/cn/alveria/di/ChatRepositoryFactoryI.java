/*
 * Builds SingleChatRepository instances on request through
 * RepositoryProviders.provideLianAssistantRepository. get() and the static provideInstance() both
 * call each of the four stored providers and pass the values, in field order, to provide(), which
 * forwards them and throws if the result is null. The constructor and create() keep the providers
 * without calling them.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.log.LoggerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Chat factory bound to provideLianAssistantRepository. No instance is cached, so each get() builds from
 * freshly pulled dependencies.
 */
public final class ChatRepositoryFactoryI implements Factory<SingleChatRepository> {
    /**
     * get() reads this provider first; its value and the next three reach provide() in declaration
     * order.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * No validation happens here, so a null provider is noticed only when get() calls it.
     */
    public ChatRepositoryFactoryI(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // Because arguments are evaluated left to right, a throwing provider stops the later ones
        // from being called.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * Does the same work as get(), but statically, so no factory has to be built.
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryI create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryI(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // A null from provideLianAssistantRepository triggers a NullPointerException with this message.
        return Preconditions.checkNotNull(RepositoryProviders.provideLianAssistantRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
