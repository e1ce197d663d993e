/*
 * Builds RelationRepositoryImpl for Dagger by pulling a Topic store and a FriendApi from their
 * providers. get() delegates to newInstance, which calls both providers and creates a new
 * repository on each call. create only wraps the providers in a factory.
 */
package cn.alveria.data.repository.user.source;

import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelationRepositoryFactory implements Factory<RelationRepositoryImpl> {
    private final Provider<DataStore<Topic>> cacheProvider;
    private final Provider<FriendApi> apiProvider;

    public RelationRepositoryFactory(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> apiProvider) {
        this.cacheProvider = cacheProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public RelationRepositoryImpl get() {
        return newInstance(cacheProvider, apiProvider);
    }

    public static RelationRepositoryImpl newInstance(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> apiProvider) {
        // The providers are read when a repository is built, not when the factory is constructed.
        return new RelationRepositoryImpl(cacheProvider.get(), apiProvider.get());
    }

    public static RelationRepositoryFactory create(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> apiProvider) {
        return new RelationRepositoryFactory(cacheProvider, apiProvider);
    }
}
