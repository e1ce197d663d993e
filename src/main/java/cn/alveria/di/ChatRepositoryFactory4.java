package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ShopAppStateMessageStore binding; each get() builds a new store, so any
 * sharing must come from a scope around this factory.
 */
public final class ChatRepositoryFactory4 implements Factory<ShopAppStateMessageStore> {
    private final javax.inject.Provider<DatabaseProvider> storeProvider;
    private final javax.inject.Provider<ChatMessageJsonMapper> utilProvider;

    public ChatRepositoryFactory4(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        this.storeProvider = storeProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public ShopAppStateMessageStore get() {
        return provideInstance(storeProvider, utilProvider);
    }

    public static ShopAppStateMessageStore provideInstance(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        // Both providers are resolved on every call, so the database provider and mapper are
        // fetched anew each time a store is built.
        return provideChatRepository(storeProvider.get(), utilProvider.get());
    }

    public static ChatRepositoryFactory4 create(javax.inject.Provider<DatabaseProvider> storeProvider, javax.inject.Provider<ChatMessageJsonMapper> utilProvider) {
        return new ChatRepositoryFactory4(storeProvider, utilProvider);
    }

    public static ShopAppStateMessageStore provideChatRepository(DatabaseProvider store, ChatMessageJsonMapper util) {
        // A null from the module method fails here with a NullPointerException instead of reaching
        // the caller.
        return Preconditions.checkNotNull(AppModule2.newShopAppStateStore(store, util), "Cannot return null from a non-@Nullable @Provides method");
    }
}
