/*
 * Supplies a ChatMessageStore produced by AppModule2.newAddMsgDb from a DatabaseProvider and a
 * ChatMessageJsonMapper. get() passes both stored providers to provideInstance, which resolves
 * them, database first, and hands the values to provideChatSyncHelper. provideChatSyncHelper
 * throws a NullPointerException when AppModule2 returns null.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatSyncHelperFactory implements Factory<ChatMessageStore> {
    /**
     * Same input types as the other ChatMessageStore factories here; the newAddMsgDb call is what
     * distinguishes this one.
     */
    private final javax.inject.Provider<DatabaseProvider> storeProvider;
    private final javax.inject.Provider<ChatMessageJsonMapper> utilProvider;

    public ChatSyncHelperFactory(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public ChatMessageStore get() {
        return provideInstance(storeProvider, utilProvider);
    }

    public static ChatMessageStore provideInstance(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        // Both providers are queried again on every call, and no result is cached in this factory.
        return provideChatSyncHelper(storeProvider.get(), utilProvider.get());
    }

    public static ChatSyncHelperFactory create(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        return new ChatSyncHelperFactory(storeProvider, utilProvider);
    }

    public static ChatMessageStore provideChatSyncHelper(DatabaseProvider store, ChatMessageJsonMapper util) {
        // A non-null store is returned unchanged.
        return Preconditions.checkNotNull(AppModule2.newAddMsgDb(store, util), "Cannot return null from a non-@Nullable @Provides method");
    }
}
