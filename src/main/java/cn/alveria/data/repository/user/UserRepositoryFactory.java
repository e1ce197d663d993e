/*
 * Builds UserRepository instances from five injected providers in the form of a Dagger Factory.
 * create only stores the providers; get calls provideInstance, which reads each provider and
 * passes the values to the UserRepository constructor. Each get call builds a new UserRepository,
 * and whether the dependencies are shared depends on the scope of each provider.
 */
package cn.alveria.data.repository.user;

import dagger.internal.Factory;

import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.repository.user.cache.RecommendCache;
import cn.alveria.data.repository.user.source.RelationRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Providers are held unread and are queried only when get runs, so building the factory does not
   * create dependencies.
   */
  private final Provider<FriendApi> apiServiceProvider;

  /**
   * Supplies the RecommendCache that findFriends reads and writes.
   */
  private final Provider<RecommendCache> findFriendsCacheProvider;

  private final Provider<DataStore<Topic>> userInfoCacheProvider;

  private final Provider<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider;

  private final Provider<RelationRepository> remoteSourceProvider;

  public UserRepositoryFactory(
      Provider<FriendApi> apiServiceProvider,
      Provider<RecommendCache> findFriendsCacheProvider,
      Provider<DataStore<Topic>> userInfoCacheProvider,
      Provider<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider,
      Provider<RelationRepository> remoteSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.findFriendsCacheProvider = findFriendsCacheProvider;
    this.userInfoCacheProvider = userInfoCacheProvider;
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  /**
   * Builds a new repository on each call; nothing is cached in the factory.
   */
  public UserRepository get() {
    return provideInstance(
        apiServiceProvider,
        findFriendsCacheProvider,
        userInfoCacheProvider,
        localSourceProvider,
        remoteSourceProvider);
  }

  /**
   * Calls get() once on each provider, in constructor-argument order: api, recommend cache,
   * user-info cache, local source, remote source. The order of these values must match the
   * UserRepository constructor.
   */
  public static UserRepository provideInstance(
      Provider<FriendApi> apiServiceProvider,
      Provider<RecommendCache> findFriendsCacheProvider,
      Provider<DataStore<Topic>> userInfoCacheProvider,
      Provider<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider,
      Provider<RelationRepository> remoteSourceProvider) {
    return new UserRepository(
        apiServiceProvider.get(),
        findFriendsCacheProvider.get(),
        userInfoCacheProvider.get(),
        localSourceProvider.get(),
        remoteSourceProvider.get());
  }

  /**
   * Calls no provider yet; it only wraps the providers in a new factory.
   */
  public static UserRepositoryFactory create(
      Provider<FriendApi> apiServiceProvider,
      Provider<RecommendCache> findFriendsCacheProvider,
      Provider<DataStore<Topic>> userInfoCacheProvider,
      Provider<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider,
      Provider<RelationRepository> remoteSourceProvider) {
    return new UserRepositoryFactory(
        apiServiceProvider,
        findFriendsCacheProvider,
        userInfoCacheProvider,
        localSourceProvider,
        remoteSourceProvider);
  }
}
