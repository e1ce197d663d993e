/*
 * Creates UserFollowRepositoryImpl for dependency injection from a DataStore<Topic> provider and a
 * FriendApi provider. get() delegates to createInstance, which reads both providers on each call
 * and builds a new repository, so whether the Topic cache is shared depends on the providers.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserFollowRepositoryFactory implements Factory<UserFollowRepositoryImpl> {
  private final Provider<DataStore<Topic>> cacheProvider;

  private final Provider<FriendApi> userServiceProvider;

  public UserFollowRepositoryFactory(
      Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> userServiceProvider) {

    this.cacheProvider = cacheProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserFollowRepositoryImpl get() {
    return createInstance(cacheProvider, userServiceProvider);
  }

  public static UserFollowRepositoryImpl createInstance(
      Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> userServiceProvider) {
    // The cache comes first and the service second, matching the repository constructor's
    // parameter order.
    return new UserFollowRepositoryImpl(cacheProvider.get(), userServiceProvider.get());
  }

  public static UserFollowRepositoryFactory newFactory(Provider<DataStore<Topic>> cacheProvider, Provider<FriendApi> userServiceProvider) {
    return new UserFollowRepositoryFactory(cacheProvider, userServiceProvider);
  }
}
