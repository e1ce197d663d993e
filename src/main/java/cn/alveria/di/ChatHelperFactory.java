/*
 * Supplies a ChatMessageStore built by AppModule2.newShopAssistantDb from a DatabaseProvider and a
 * ChatMessageJsonMapper. get() hands both stored providers to provideInstance, which resolves
 * them, database first, and passes the values to provideChatHelper. provideChatHelper turns a null
 * result into a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatHelperFactory implements Factory<ChatMessageStore> {
    /**
     * Other ChatMessageStore factories here take the same two inputs, so the AppModule2 method
     * called is what sets this one apart.
     */
    private final javax.inject.Provider<DatabaseProvider> storeProvider;
    private final javax.inject.Provider<ChatMessageJsonMapper> utilProvider;

    public ChatHelperFactory(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public ChatMessageStore get() {
        return provideInstance(storeProvider, utilProvider);
    }

    public static ChatMessageStore provideInstance(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        // Nothing is cached: every call resolves both providers again and calls
        // AppModule2.newShopAssistantDb again.
        return provideChatHelper(storeProvider.get(), utilProvider.get());
    }

    public static ChatHelperFactory create(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        return new ChatHelperFactory(storeProvider, utilProvider);
    }

    public static ChatMessageStore provideChatHelper(DatabaseProvider store, ChatMessageJsonMapper util) {
        // A non-null store passes through unchanged, and the message text appears only in the
        // thrown exception.
        return Preconditions.checkNotNull(AppModule2.newShopAssistantDb(store, util), "Cannot return null from a non-@Nullable @Provides method");
    }
}
