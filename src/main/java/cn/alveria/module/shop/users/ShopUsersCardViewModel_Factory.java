/*
 * Builds ShopUsersCardViewModel objects for dependency injection from four providers. get reads
 * every provider again, so each call makes a new view model with the current shop id, repository,
 * mapper and toaster. create wraps the providers in a factory, and newInstance builds a view model
 * straight from the providers without keeping a factory.
 */
package cn.alveria.module.shop.users;

import javax.inject.Provider;

import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ToastHelper;
import dagger.internal.Factory;

public final class ShopUsersCardViewModel_Factory implements Factory<ShopUsersCardViewModel> {
  private final Provider<String> shopIdProvider;

  private final Provider<ShopRepository> repositoryProvider;

  private final Provider<ShopUserMapper> mapperProvider;

  private final Provider<ToastHelper> toasterProvider;

  public ShopUsersCardViewModel_Factory(Provider<String> shopIdProvider,
      Provider<ShopRepository> repositoryProvider, Provider<ShopUserMapper> mapperProvider,
      Provider<ToastHelper> toasterProvider) {
    this.shopIdProvider = shopIdProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.toasterProvider = toasterProvider;
  }

  @Override
  public ShopUsersCardViewModel get() {
    return newInstance(shopIdProvider, repositoryProvider, mapperProvider, toasterProvider);
  }

  public static ShopUsersCardViewModel newInstance(Provider<String> shopIdProvider,
      Provider<ShopRepository> repositoryProvider, Provider<ShopUserMapper> mapperProvider,
      Provider<ToastHelper> toasterProvider) {
    // Providers are read in constructor order: shop id, repository, mapper, then toaster.
    return new ShopUsersCardViewModel(shopIdProvider.get(), repositoryProvider.get(), mapperProvider.get(), toasterProvider.get());
  }

  public static ShopUsersCardViewModel_Factory create(Provider<String> shopIdProvider,
      Provider<ShopRepository> repositoryProvider, Provider<ShopUserMapper> mapperProvider,
      Provider<ToastHelper> toasterProvider) {
    return new ShopUsersCardViewModel_Factory(shopIdProvider, repositoryProvider, mapperProvider, toasterProvider);
  }
}
