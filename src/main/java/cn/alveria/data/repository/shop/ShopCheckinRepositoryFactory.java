/*
 * Creates ShopCheckinRepositoryImpl for dependency injection from three providers: a
 * DataStore<Topic> cache, the ShopApi service and a SourceProvider for the signed-in user. get()
 * delegates to createInstance, which reads each provider once per call and passes the values in
 * constructor order; newFactory only wraps the providers and creates nothing.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.topic.Topic;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopCheckinRepositoryFactory implements Factory<ShopCheckinRepositoryImpl> {
  private final Provider<DataStore<Topic>> cacheProvider;

  private final Provider<ShopApi> serviceProvider;

  private final Provider<SourceProvider> userRepositoryProvider;

  public ShopCheckinRepositoryFactory(
      Provider<DataStore<Topic>> cacheProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> userRepositoryProvider) {

    this.cacheProvider = cacheProvider;
    this.serviceProvider = serviceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ShopCheckinRepositoryImpl get() {
    return createInstance(cacheProvider, serviceProvider, userRepositoryProvider);
  }

  public static ShopCheckinRepositoryImpl createInstance(
      Provider<DataStore<Topic>> cacheProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> userRepositoryProvider) {
    // A new repository is built on every call, so instances share state only if the providers hand
    // back the same cache.
    return new ShopCheckinRepositoryImpl(
        cacheProvider.get(), serviceProvider.get(), userRepositoryProvider.get());
  }

  public static ShopCheckinRepositoryFactory newFactory(Provider<DataStore<Topic>> cacheProvider, Provider<ShopApi> serviceProvider, Provider<SourceProvider> userRepositoryProvider) {
    return new ShopCheckinRepositoryFactory(cacheProvider, serviceProvider, userRepositoryProvider);
  }
}
