/*
 * Supplies ChatRepository instances by passing an account repository, a chat message store, a
 * tally store and a logger provider to RepositoryProviders.provideChatRepository. The four
 * providers are held from construction. Each get() reads every one of them again, in the order
 * config, visitStore, tallyStore, logger, and calls the module method anew, so nothing is cached
 * here.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.data.repository.chat.ChatRepository;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.log.LoggerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRepositoryFactory2 implements Factory<ChatRepository> {
    /**
     * AppModule2 has several ChatMessageStore bindings that differ only in database name. Which
     * store arrives is fixed by the provider given to create, not by this type.
     */
    private final Provider<AccountRepository> config;

    private final Provider<ChatMessageStore> visitStore;

    private final Provider<TallyStore> tallyStore;

    private final Provider<LoggerProvider> logger;

    @Override
    public ChatRepository get() {
        return provideChatRepository();
    }

    public ChatRepositoryFactory2(Provider<AccountRepository> config, Provider<ChatMessageStore> visitStore, Provider<TallyStore> tallyStore, Provider<LoggerProvider> logger) {
        this.config = config;
        this.visitStore = visitStore;
        this.tallyStore = tallyStore;
        this.logger = logger;
    }

    public ChatRepository provideChatRepository() {
        return provideChatRepositoryFrom(config, visitStore, tallyStore, logger);
    }

    public static ChatRepository provideChatRepositoryFrom(Provider<AccountRepository> config, Provider<ChatMessageStore> visitStore, Provider<TallyStore> tallyStore, Provider<LoggerProvider> logger) {
        return createChatRepository(config.get(), visitStore.get(), tallyStore.get(), logger.get());
    }

    public static ChatRepositoryFactory2 create(Provider<AccountRepository> config, Provider<ChatMessageStore> visitStore, Provider<TallyStore> tallyStore, Provider<LoggerProvider> logger) {
        return new ChatRepositoryFactory2(config, visitStore, tallyStore, logger);
    }

    public static ChatRepository createChatRepository(AccountRepository config, ChatMessageStore visitStore, TallyStore tallyStore, LoggerProvider logger) {
        // A null result throws NullPointerException with this message instead of passing null into
        // the graph.
        return checkNotNull(RepositoryProviders.provideChatRepository(config, visitStore, tallyStore, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
