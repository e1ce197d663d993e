/*
 * Dagger factory that builds a new AroundmeService around the ShopApi from its provider on every
 * get(); there is no module method and no null check.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.service.AroundmeService;
import cn.alveria.data.remote.api.service.ShopApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AroundmeServiceFactory implements Factory<AroundmeService> {
  private final Provider<ShopApi> shopApiProvider;

  public AroundmeServiceFactory(Provider<ShopApi> shopApiProvider) {
    this.shopApiProvider = shopApiProvider;
  }

  @Override
  public AroundmeService get() {
    return provideInstance(shopApiProvider);
  }

  public static AroundmeService provideInstance(Provider<ShopApi> shopApiProvider) {
    // Constructor injection: the service is created directly with the ShopApi the provider returns
    // now.
    return new AroundmeService(shopApiProvider.get());
  }

  public static AroundmeServiceFactory create(Provider<ShopApi> shopApiProvider) {
    return new AroundmeServiceFactory(shopApiProvider);
  }
}
