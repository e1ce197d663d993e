/*
 * Produces SingleChatRepository values for injection by resolving an AccountRepository, a
 * ChatMessageStore, a TallyStore and a LoggerProvider from their providers and passing them to
 * provide(). Both get() and the static provideInstance() take this route, and provide() makes the
 * RepositoryProviders call and the non-null check. Building the factory through create() or the
 * constructor resolves nothing.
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
 * Same shape as the other chat factories, but it routes to provideVisitRepository. Swapping that
 * call would silently change which repository variant is bound.
 */
public final class ChatRepositoryFactoryC implements Factory<SingleChatRepository> {
    /**
     * Supplies the AccountRepository that provide() receives first; the other three fields follow
     * in declaration order.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * The providers are kept as given, without being invoked or null-checked.
     */
    public ChatRepositoryFactoryC(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // Each provider is invoked once per call, left to right; an exception from one stops the
        // rest, and no repository is returned.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        // Static form of get() that needs no factory instance; the evaluation order and the null
        // check are the same.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryC create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryC(chatRepository, chatService, chatCache, logger);
    }

    /**
     * Passes the arguments to provideVisitRepository unchanged, in the order AccountRepository,
     * ChatMessageStore, TallyStore, LoggerProvider.
     */
    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // The null check turns a null from provideVisitRepository into a NullPointerException with
        // this message, so callers never receive null.
        return Preconditions.checkNotNull(RepositoryProviders.provideVisitRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
