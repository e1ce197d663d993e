/*
 * Creates ShopRepositoryImpl for dependency injection from providers of a DataStore<ShopDetail>,
 * the ShopApi service and a SourceProvider. get() delegates to createInstance, which calls each
 * provider once and builds a new repository per call; newFactory only stores the providers.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.shop.ShopDetail;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopRepositoryFactory implements Factory<ShopRepositoryImpl> {
  private final Provider<DataStore<ShopDetail>> repositoryProvider;

  private final Provider<ShopApi> serviceProvider;

  private final Provider<SourceProvider> userRepositoryProvider;

  public ShopRepositoryFactory(
      Provider<DataStore<ShopDetail>> repositoryProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> userRepositoryProvider) {

    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ShopRepositoryImpl get() {
    return createInstance(repositoryProvider, serviceProvider, userRepositoryProvider);
  }

  public static ShopRepositoryImpl createInstance(
      Provider<DataStore<ShopDetail>> repositoryProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> userRepositoryProvider) {
    // The service instance reaches both the repository's cache fetcher and its own collection
    // calls, because the constructor passes it to both.
    return new ShopRepositoryImpl(
        repositoryProvider.get(), serviceProvider.get(), userRepositoryProvider.get());
  }

  public static ShopRepositoryFactory newFactory(
      Provider<DataStore<ShopDetail>> repositoryProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> userRepositoryProvider) {
    // No provider is read here; values are obtained only when get() or createInstance runs.
    return new ShopRepositoryFactory(repositoryProvider, serviceProvider, userRepositoryProvider);
  }
}
