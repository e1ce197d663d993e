/*
 * Supplies UserApi instances to the injection graph: get() reads a Retrofit from the held provider
 * and hands it to AppModule2.newAccountApi, which builds the interface through retrofit.create.
 * Nothing is cached here, so each get() asks the provider again and builds a new service object.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.data.remote.api.service.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<UserApi> {
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public UserApi get() {
        return provideApiService();
    }

    public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public UserApi provideApiService() {
        return provideApiServiceFrom(retrofitProvider);
    }

    public static UserApi provideApiServiceFrom(Provider<Retrofit> retrofitProvider) {
        return createApiService(retrofitProvider.get());
    }

    public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(retrofitProvider);
    }

    public static UserApi createApiService(Retrofit retrofit) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null.
        return checkNotNull(AppModule2.newAccountApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
