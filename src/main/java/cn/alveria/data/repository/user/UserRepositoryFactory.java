package cn.alveria.data.repository.user;

import b.b.c_2;

import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.repository.user.cache.RecommendCache;
import cn.alveria.data.repository.user.source.RelationRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;

import javax.a.a_2;

/**
 * Holds one provider per UserRepository constructor argument.
 */
public final class UserRepositoryFactory implements c_2 {
  private final a_2<FriendApi> apiServiceProvider;

  private final a_2<RecommendCache> findFriendsCacheProvider;

  private final a_2<DataStore<Topic>> userInfoCacheProvider;

  private final a_2<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider;

  private final a_2<RelationRepository> remoteSourceProvider;

  @Override
  public Object b() {
    return get();
  }

  public UserRepositoryFactory(
      a_2<FriendApi> apiServiceProvider,
      a_2<RecommendCache> findFriendsCacheProvider,
      a_2<DataStore<Topic>> userInfoCacheProvider,
      a_2<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider,
      a_2<RelationRepository> remoteSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.findFriendsCacheProvider = findFriendsCacheProvider;
    this.userInfoCacheProvider = userInfoCacheProvider;
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  /**
   * Builds a new UserRepository on each call instead of caching one.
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
   * Calls b() once on each provider, in constructor-argument order: api, recommend cache,
   * user-info cache, local source, remote source. The order of these values must match the
   * UserRepository constructor.
   */
  public static UserRepository provideInstance(
      a_2<FriendApi> apiServiceProvider,
      a_2<RecommendCache> findFriendsCacheProvider,
      a_2<DataStore<Topic>> userInfoCacheProvider,
      a_2<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider,
      a_2<RelationRepository> remoteSourceProvider) {
    return new UserRepository(
        apiServiceProvider.b(),
        findFriendsCacheProvider.b(),
        userInfoCacheProvider.b(),
        localSourceProvider.b(),
        remoteSourceProvider.b());
  }

  /**
   * Only stores the providers. Nothing is requested from them until get() runs.
   */
  public static UserRepositoryFactory create(
      a_2<FriendApi> apiServiceProvider,
      a_2<RecommendCache> findFriendsCacheProvider,
      a_2<DataStore<Topic>> userInfoCacheProvider,
      a_2<cn.alveria.data.repository.user.source.UserRepository> localSourceProvider,
      a_2<RelationRepository> remoteSourceProvider) {
    return new UserRepositoryFactory(
        apiServiceProvider,
        findFriendsCacheProvider,
        userInfoCacheProvider,
        localSourceProvider,
        remoteSourceProvider);
  }
}
