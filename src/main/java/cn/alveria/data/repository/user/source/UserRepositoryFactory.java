/*
 * Supplies UserRepositoryImpl instances for Dagger from a Topic store provider and a FriendApi
 * provider. get() delegates to newInstance, which reads each provider and builds a new repository
 * on each call. create only wraps the providers in a factory.
 */
package cn.alveria.data.repository.user.source;

import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepositoryImpl> {
    private final Provider<DataStore<Topic>> cacheProvider;
    private final Provider<FriendApi> apiProvider;

    public UserRepositoryFactory(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> apiProvider) {
        this.cacheProvider = cacheProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public UserRepositoryImpl get() {
        return newInstance(cacheProvider, apiProvider);
    }

    public static UserRepositoryImpl newInstance(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> apiProvider) {
        return new UserRepositoryImpl(cacheProvider.get(), apiProvider.get());
    }

    public static UserRepositoryFactory create(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> apiProvider) {
        return new UserRepositoryFactory(cacheProvider, apiProvider);
    }
}
