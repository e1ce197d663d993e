/*
 * Serves SingleChatRepository instances for injection by combining an AccountRepository, a
 * ChatMessageStore, a TallyStore and a LoggerProvider through
 * RepositoryProviders.provideFeedRepository. get() and provideInstance() both resolve the four
 * providers and pass the results to provide(), which makes the call and the non-null check.
 * create() and the constructor just keep the providers.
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
 * Chat factory bound to provideFeedRepository. Each get() resolves all four providers afresh, and
 * nothing is memoised here.
 */
public final class ChatRepositoryFactoryF implements Factory<SingleChatRepository> {
    /**
     * get() reads this provider and the three below in declaration order, which matches the
     * parameter order of provide().
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * The providers are stored unresolved and unchecked, so problems with them appear only when
     * get() runs.
     */
    public ChatRepositoryFactoryF(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // If a provider throws, the providers to its right are not called, because Java evaluates
        // arguments left to right.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * Static route to the same result, for code that has the providers but not a factory instance.
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryF create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryF(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // A null return from provideFeedRepository causes a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(RepositoryProviders.provideFeedRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
