/*
 * Builds ShopActionApiImpl instances for dependency injection from a ShopApi provider and a
 * SourceProvider provider. get() delegates to createInstance, which pulls one value from each
 * provider per call, so whether instances share anything depends on how the providers are scoped;
 * newFactory only wraps the providers.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.repository.account.SourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopActionApiFactory implements Factory<ShopActionApiImpl> {
  private final Provider<ShopApi> serviceProvider;

  private final Provider<SourceProvider> userRepositoryProvider;

  public ShopActionApiFactory(
      Provider<ShopApi> serviceProvider, Provider<SourceProvider> userRepositoryProvider) {

    this.serviceProvider = serviceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ShopActionApiImpl get() {
    return createInstance(serviceProvider, userRepositoryProvider);
  }

  public static ShopActionApiImpl createInstance(
      Provider<ShopApi> serviceProvider, Provider<SourceProvider> userRepositoryProvider) {
    // Both providers are resolved here, when the API object is constructed, not later when a
    // request is made.
    return new ShopActionApiImpl(serviceProvider.get(), userRepositoryProvider.get());
  }

  public static ShopActionApiFactory newFactory(Provider<ShopApi> serviceProvider, Provider<SourceProvider> userRepositoryProvider) {
    return new ShopActionApiFactory(serviceProvider, userRepositoryProvider);
  }
}
