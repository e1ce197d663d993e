/*
 * Exposes a Factory of SingleChatRepository backed by
 * RepositoryProviders.provideCommentRepository. Each request, through get() or the static
 * provideInstance(), resolves the AccountRepository, ChatMessageStore, TallyStore and
 * LoggerProvider providers in that order and passes the values to provide(), where the call and
 * the non-null check happen. The factory resolves nothing when it is created.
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
 * Chat factory bound to provideCommentRepository. All four providers are resolved on every get(),
 * and nothing is retained.
 */
public final class ChatRepositoryFactoryK implements Factory<SingleChatRepository> {
    /**
     * First argument source for provide(); the next three fields give the other arguments in
     * declaration order.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * No provider is called or null-checked here; a null one produces a NullPointerException on
     * the first get().
     */
    public ChatRepositoryFactoryK(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // Evaluation is left to right, so an exception from an earlier provider leaves the later
        // ones uncalled.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * Static counterpart of get() for code that has the providers but no factory instance.
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryK create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryK(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // If provideCommentRepository returns null, checkNotNull throws a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(RepositoryProviders.provideCommentRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
