/*
 * Provides SingleChatRepository objects built by
 * RepositoryProviders.provideCouponMessageRepository from four injected dependencies. A request
 * through get() or the static provideInstance() fetches one value from each provider and passes
 * them, in declaration order, to provide(), which makes the call and refuses a null result.
 * Creating the factory fetches nothing.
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
 * Chat factory bound to provideCouponMessageRepository. All four dependencies are re-fetched on every
 * get().
 */
public final class ChatRepositoryFactoryH implements Factory<SingleChatRepository> {
    /**
     * Supplies the first argument for provide(); the following three fields supply the rest in the
     * order declared.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * The providers are kept as passed, with no null check; a null one fails only on the first
     * get().
     */
    public ChatRepositoryFactoryH(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // The four get() calls run left to right, so an exception from one leaves the later
        // providers uncalled.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * Mirrors get() for callers without a factory instance, using the same order and the same null
     * check.
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryH create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryH(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // If provideCouponMessageRepository yields null, a NullPointerException with this message is
        // thrown instead.
        return Preconditions.checkNotNull(RepositoryProviders.provideCouponMessageRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
