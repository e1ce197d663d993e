/*
 * Creates ShopRemoteDataSource instances for dependency injection, from providers of the aroundme
 * service, the shop service and the call handler.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.AroundmeService;
import cn.alveria.data.remote.api.service.ShopService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopRemoteDataSourceFactory implements Factory<ShopRemoteDataSource> {
  /**
   * Each provider is held as given and is asked for a value only when an instance is built.
   */
  private final Provider<AroundmeService> aroundmeApiProvider;

  private final Provider<ShopService> shopApiProvider;

  private final Provider<ApiCallHandler> requestExecutorProvider;

  public ShopRemoteDataSourceFactory(
      Provider<AroundmeService> aroundmeApiProvider,
      Provider<ShopService> shopApiProvider,
      Provider<ApiCallHandler> requestExecutorProvider) {
    this.aroundmeApiProvider = aroundmeApiProvider;
    this.shopApiProvider = shopApiProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public ShopRemoteDataSource get() {
    // Each get() goes through newInstance, which asks every provider again and constructs a new
    // ShopRemoteDataSource.
    return newInstance(aroundmeApiProvider, shopApiProvider, requestExecutorProvider);
  }

  public static ShopRemoteDataSource newInstance(
      Provider<AroundmeService> aroundmeApiProvider,
      Provider<ShopService> shopApiProvider,
      Provider<ApiCallHandler> requestExecutorProvider) {
    // The resolved values are passed in constructor order: aroundme service, then shop service,
    // then the handler.
    return new ShopRemoteDataSource(
        aroundmeApiProvider.get(), shopApiProvider.get(), requestExecutorProvider.get());
  }

  public static ShopRemoteDataSourceFactory create(
      Provider<AroundmeService> aroundmeApiProvider,
      Provider<ShopService> shopApiProvider,
      Provider<ApiCallHandler> requestExecutorProvider) {
    // Only wraps the providers; none of them is resolved here.
    return new ShopRemoteDataSourceFactory(
        aroundmeApiProvider, shopApiProvider, requestExecutorProvider);
  }
}
