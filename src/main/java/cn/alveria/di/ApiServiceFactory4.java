package cn.alveria.di;

import cn.alveria.data.remote.api.service.ShopService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ShopService, built from an retrofit2.Retrofit instance supplied by the graph.
 */
public final class ApiServiceFactory4 implements Factory<ShopService> {
    private final javax.inject.Provider<retrofit2.Retrofit> serverProvider;

    public ApiServiceFactory4(javax.inject.Provider<retrofit2.Retrofit> serverProvider) {
        this.serverProvider = serverProvider;
    }

    @Override
    public ShopService get() {
        return provideInstance(serverProvider);
    }

    public static ShopService provideInstance(javax.inject.Provider<retrofit2.Retrofit> serverProvider) {
        // The retrofit2.Retrofit provider is resolved on every call, and a new service is built each time.
        return provideApiService(serverProvider.get());
    }

    public static ApiServiceFactory4 create(javax.inject.Provider<retrofit2.Retrofit> serverProvider) {
        return new ApiServiceFactory4(serverProvider);
    }

    public static ShopService provideApiService(retrofit2.Retrofit server) {
        // A null from newShopService fails here with a NullPointerException.
        return Preconditions.checkNotNull(AppModule2.newShopService(server), "Cannot return null from a non-@Nullable @Provides method");
    }
}
