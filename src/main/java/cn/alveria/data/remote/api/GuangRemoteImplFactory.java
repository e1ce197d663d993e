/*
 * Builds GuangRemoteImpl for Dagger from a ShopService provider and an ApiCallHandler provider.
 * Each get() fetches both dependencies and constructs a new GuangRemoteImpl, since nothing is
 * cached here.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ShopService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GuangRemoteImplFactory implements Factory<GuangRemoteImpl> {
  private final Provider<ShopService> guangApiProvider;
  private final Provider<ApiCallHandler> handlerProvider;

  public GuangRemoteImplFactory(
      Provider<ShopService> guangApiProvider, Provider<ApiCallHandler> handlerProvider) {
    this.guangApiProvider = guangApiProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GuangRemoteImpl get() {
    return provideInstance(guangApiProvider, handlerProvider);
  }

  /**
   * Static form of get(); it reads each provider once per call, in constructor order.
   */
  public static GuangRemoteImpl provideInstance(
      Provider<ShopService> guangApiProvider, Provider<ApiCallHandler> handlerProvider) {
    return new GuangRemoteImpl(guangApiProvider.get(), handlerProvider.get());
  }

  /**
   * Only stores the providers; nothing is created until get() runs.
   */
  public static GuangRemoteImplFactory create(
      Provider<ShopService> guangApiProvider, Provider<ApiCallHandler> handlerProvider) {
    return new GuangRemoteImplFactory(guangApiProvider, handlerProvider);
  }
}
