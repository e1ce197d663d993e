/*
 * Wraps four providers as a Factory of SingleChatRepository whose instances come from
 * RepositoryProviders.provideSystemRepository. A request through get() or the static
 * provideInstance() resolves every provider once, in declaration order, and sends the values
 * through provide(), where a null result is turned into an exception. Construction only stores the
 * providers.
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
 * Builds a SingleChatRepository through provideSystemRepository from four providers pulled on every
 * get(). No instance is kept between calls.
 */
public final class ChatRepositoryFactoryD implements Factory<SingleChatRepository> {
    /**
     * Its value is the first argument to provide(); the next three fields supply the second to
     * fourth arguments in order.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * Nothing is resolved or validated here; a null provider shows up as a NullPointerException on
     * the first get().
     */
    public ChatRepositoryFactoryD(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // Arguments are evaluated left to right, so a provider that throws prevents the later
        // providers from being called.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * Lets a caller with raw providers get a repository without a factory object; it behaves the
     * same as get().
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryD create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryD(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // A null from provideSystemRepository is rejected with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(RepositoryProviders.provideSystemRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
