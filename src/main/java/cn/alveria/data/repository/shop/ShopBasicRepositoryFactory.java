/*
 * Creates ShopBasicRepositoryImpl for dependency injection from a DataStore<ShopDetail> provider
 * and a ShopApi provider. Each get() goes through createInstance and takes one value from each
 * provider, so every call builds a new repository around whatever store and service the providers
 * return.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.shop.ShopDetail;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopBasicRepositoryFactory implements Factory<ShopBasicRepositoryImpl> {
  private final Provider<DataStore<ShopDetail>> repositoryProvider;

  private final Provider<ShopApi> serviceProvider;

  public ShopBasicRepositoryFactory(
      Provider<DataStore<ShopDetail>> repositoryProvider, Provider<ShopApi> serviceProvider) {

    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ShopBasicRepositoryImpl get() {
    return createInstance(repositoryProvider, serviceProvider);
  }

  public static ShopBasicRepositoryImpl createInstance(
      Provider<DataStore<ShopDetail>> repositoryProvider, Provider<ShopApi> serviceProvider) {
    // Argument order matters: the store comes first and the service second, matching the
    // repository constructor.
    return new ShopBasicRepositoryImpl(repositoryProvider.get(), serviceProvider.get());
  }

  public static ShopBasicRepositoryFactory newFactory(Provider<DataStore<ShopDetail>> repositoryProvider, Provider<ShopApi> serviceProvider) {
    return new ShopBasicRepositoryFactory(repositoryProvider, serviceProvider);
  }
}
