/*
 * Dagger factory for ShopViewModel: it keeps one shop repository provider, and each get call
 * resolves that provider and builds a new view model through the static provideInstance, while
 * create is a static alternative to the constructor.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.shop2.ShopRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  private final Provider<ShopRepository> siteRepositoryProvider;

  public ShopViewModel_Factory(Provider<ShopRepository> siteRepositoryProvider) {
    this.siteRepositoryProvider = siteRepositoryProvider;
  }

  @Override
  public ShopViewModel get() {
    return provideInstance(siteRepositoryProvider);
  }

  public static ShopViewModel provideInstance(Provider<ShopRepository> siteRepositoryProvider) {
    return new ShopViewModel(siteRepositoryProvider.get());
  }

  public static ShopViewModel_Factory create(Provider<ShopRepository> siteRepositoryProvider) {
    return new ShopViewModel_Factory(siteRepositoryProvider);
  }
}
