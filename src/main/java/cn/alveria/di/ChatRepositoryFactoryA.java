/*
 * Turns four injected providers into a Factory of SingleChatRepository. get() and the static
 * provideInstance() each pull one value from every provider and hand them to provide(), which
 * delegates to RepositoryProviders and rejects a null result. The constructor and create() only
 * store the providers, so no dependency is resolved until a repository is requested.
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
 * Supplies a SingleChatRepository by pulling one value from each of the four providers and passing
 * them to RepositoryProviders.provideWhoAddMeRepository. Nothing is cached here, so repeated calls
 * may yield different instances.
 */
public final class ChatRepositoryFactoryA implements Factory<SingleChatRepository> {
    /**
     * get() reads these four providers in declaration order, and their values reach provide() in
     * that same order.
     */
    private final Provider<AccountRepository> chatRepository;

    private final Provider<ChatMessageStore> chatService;

    private final Provider<TallyStore> chatCache;

    private final Provider<LoggerProvider> logger;

    /**
     * The providers are not null-checked here; a null provider fails with a NullPointerException
     * only when get() first calls it.
     */
    public ChatRepositoryFactoryA(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        this.chatRepository = chatRepository;
        this.chatService = chatService;
        this.chatCache = chatCache;
        this.logger = logger;
    }

    @Override
    public SingleChatRepository get() {
        // Java evaluates arguments left to right, so if an earlier provider throws, the later ones
        // are never called and nothing is built.
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    /**
     * Takes the same path as get(), for callers that hold the providers but no factory instance.
     */
    public static SingleChatRepository provideInstance(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return provide(chatRepository.get(), chatService.get(), chatCache.get(), logger.get());
    }

    public static ChatRepositoryFactoryA create(Provider<AccountRepository> chatRepository, Provider<ChatMessageStore> chatService, Provider<TallyStore> chatCache, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactoryA(chatRepository, chatService, chatCache, logger);
    }

    public static SingleChatRepository provide(AccountRepository accountRepository, ChatMessageStore messageStore, TallyStore cache, LoggerProvider logger) {
        // If provideWhoAddMeRepository returns null, checkNotNull throws a NullPointerException with
        // this message instead of handing null to callers.
        return Preconditions.checkNotNull(RepositoryProviders.provideWhoAddMeRepository(accountRepository, messageStore, cache, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
