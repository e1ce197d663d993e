/*
 * Supplies CouponRemoteImpl instances for Dagger. get() takes one ScanApi, one UserApi and one
 * ApiCallHandler from its providers and passes them to the constructor in that order. Nothing is
 * cached here, so each get() builds a new CouponRemoteImpl, and any sharing of dependencies
 * depends on what the providers return.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ScanApi;
import cn.alveria.data.remote.api.service.UserApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponRemoteImplFactory implements Factory<CouponRemoteImpl> {
  private final Provider<ScanApi> operatorApiProvider;
  private final Provider<UserApi> couponApiProvider;
  private final Provider<ApiCallHandler> handlerProvider;

  public CouponRemoteImplFactory(
      Provider<ScanApi> operatorApiProvider,
      Provider<UserApi> couponApiProvider,
      Provider<ApiCallHandler> handlerProvider) {
    this.operatorApiProvider = operatorApiProvider;
    this.couponApiProvider = couponApiProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CouponRemoteImpl get() {
    return provideInstance(operatorApiProvider, couponApiProvider, handlerProvider);
  }

  /**
   * Static form of get(). It reads each provider exactly once, in constructor order, and needs no
   * factory instance.
   */
  public static CouponRemoteImpl provideInstance(
      Provider<ScanApi> operatorApiProvider,
      Provider<UserApi> couponApiProvider,
      Provider<ApiCallHandler> handlerProvider) {
    return new CouponRemoteImpl(
        operatorApiProvider.get(), couponApiProvider.get(), handlerProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public static CouponRemoteImplFactory create(
      Provider<ScanApi> operatorApiProvider,
      Provider<UserApi> couponApiProvider,
      Provider<ApiCallHandler> handlerProvider) {
    return new CouponRemoteImplFactory(operatorApiProvider, couponApiProvider, handlerProvider);
  }
}
