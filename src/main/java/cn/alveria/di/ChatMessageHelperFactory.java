/*
 * Supplies a ChatMessageStore from AppModule2.newSystemMsgDb, fed by a DatabaseProvider and a
 * ChatMessageJsonMapper. The constructor and create only keep the two providers. Each get() goes
 * through provideInstance, which resolves them in that order, and then through
 * provideChatMessageHelper, which rejects a null store with a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatMessageHelperFactory implements Factory<ChatMessageStore> {
    /**
     * Shares its type and inputs with the other ChatMessageStore factories, so only the AppModule2
     * call differs.
     */
    private final javax.inject.Provider<DatabaseProvider> storeProvider;
    private final javax.inject.Provider<ChatMessageJsonMapper> utilProvider;

    public ChatMessageHelperFactory(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public ChatMessageStore get() {
        return provideInstance(storeProvider, utilProvider);
    }

    public static ChatMessageStore provideInstance(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        // Both providers are asked again on each call, and this factory holds no built store
        // between calls.
        return provideChatMessageHelper(storeProvider.get(), utilProvider.get());
    }

    public static ChatMessageHelperFactory create(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        return new ChatMessageHelperFactory(storeProvider, utilProvider);
    }

    public static ChatMessageStore provideChatMessageHelper(DatabaseProvider store, ChatMessageJsonMapper util) {
        // checkNotNull returns the store as is and throws only when AppModule2 gives back null.
        return Preconditions.checkNotNull(AppModule2.newSystemMsgDb(store, util), "Cannot return null from a non-@Nullable @Provides method");
    }
}
