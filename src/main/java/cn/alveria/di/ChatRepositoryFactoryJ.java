/*
 * Supplies SingleChatRepository values made by RepositoryProviders.provideServiceRepository.
 * Whether through get() or the static provideInstance(), the four providers are each called once,
 * left to right, and their values go to provide(), which makes the call and turns a null result
 * into an exception. create() and the constructor only store the providers.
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
 * Chat factory bound to provideServiceRepository. Each call to get() pulls all four providers again.
 */
public final class ChatRepositoryFactoryJ implements Factory<SingleChatRepository> {
    /**
     * Provides the first of the four arguments; the remaining fields follow in order.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * Stores the providers unresolved and without a null check; a null one fails at the first
     * get().
     */
    public ChatRepositoryFactoryJ(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // A provider that throws here stops evaluation, so the providers after it are not called.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * For callers that hold only the providers; the result and failure behaviour match get().
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryJ create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryJ(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // A null result from provideServiceRepository is rejected with a NullPointerException and
        // this message.
        return Preconditions.checkNotNull(RepositoryProviders.provideServiceRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
