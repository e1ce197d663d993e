/*
 * Builds ShopUsersViewModel objects for dependency injection. get reads both providers on every
 * call, so each call creates a new view model, and with it a new check-in and status load. create
 * wraps the providers in a factory, and newInstance builds a view model directly from them.
 */
package cn.alveria.module.shop.users;

import javax.inject.Provider;

import cn.alveria.data.repository.shop2.ShopRepository;
import dagger.internal.Factory;

public final class ShopUsersViewModel_Factory implements Factory<ShopUsersViewModel> {
  private final Provider<String> shopIdProvider;

  private final Provider<ShopRepository> repositoryProvider;

  public ShopUsersViewModel_Factory(Provider<String> shopIdProvider,
      Provider<ShopRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShopUsersViewModel get() {
    return newInstance(shopIdProvider, repositoryProvider);
  }

  public static ShopUsersViewModel newInstance(Provider<String> shopIdProvider,
      Provider<ShopRepository> repositoryProvider) {
    return new ShopUsersViewModel(shopIdProvider.get(), repositoryProvider.get());
  }

  public static ShopUsersViewModel_Factory create(Provider<String> shopIdProvider,
      Provider<ShopRepository> repositoryProvider) {
    return new ShopUsersViewModel_Factory(shopIdProvider, repositoryProvider);
  }
}
