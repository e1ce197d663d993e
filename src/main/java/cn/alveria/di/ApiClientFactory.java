package cn.alveria.di;

import cn.alveria.data.remote.api.service.UserService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for UserService, built from the retrofit2.Retrofit instance in the graph.
 */
public final class ApiClientFactory implements Factory<UserService> {
    private final javax.inject.Provider<retrofit2.Retrofit> serverProvider;

    public ApiClientFactory(javax.inject.Provider<retrofit2.Retrofit> serverProvider) {
        this.serverProvider = serverProvider;
    }

    @Override
    public UserService get() {
        return provideInstance(serverProvider);
    }

    public static UserService provideInstance(javax.inject.Provider<retrofit2.Retrofit> serverProvider) {
        // The retrofit2.Retrofit provider is resolved on every call, so a new service is built each time.
        return provideApiClient(serverProvider.get());
    }

    public static ApiClientFactory create(javax.inject.Provider<retrofit2.Retrofit> serverProvider) {
        return new ApiClientFactory(serverProvider);
    }

    public static UserService provideApiClient(retrofit2.Retrofit retrofit) {
        // A null from newUserService fails here with a NullPointerException instead of being injected.
        return Preconditions.checkNotNull(AppModule2.newUserService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
