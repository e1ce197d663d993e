/*
 * Dagger-style factory that builds a fresh AppRemoteApi from three providers. get delegates to
 * provide, which calls the static provideInstance, so each get pulls one value from every provider
 * and returns a new AppRemoteApi; nothing is cached. create is the static entry point that stores
 * the providers without calling them.
 */
package cn.alveria.data.remote.api;

import dagger.internal.Factory;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.AppApi;
import cn.alveria.data.remote.api.service.ScanApi;

import javax.inject.Provider;

public final class AppRemoteApiFactory implements Factory {
  private final Provider<ScanApi> qrCodeServiceProvider;
  /**
   * This AppApi is the service interface, the one AppRemoteApi takes second, not the web-layer
   * interface that AppRemoteApi implements.
   */
  private final Provider<AppApi> appServiceProvider;
  private final Provider<ApiCallHandler> callExecutorProvider;

  public AppRemoteApiFactory(Provider<ScanApi> qrCodeServiceProvider, Provider<AppApi> appServiceProvider, Provider<ApiCallHandler> callExecutorProvider) {
    this.qrCodeServiceProvider = qrCodeServiceProvider;
    this.appServiceProvider = appServiceProvider;
    this.callExecutorProvider = callExecutorProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AppRemoteApi provide() {
    return provideInstance(qrCodeServiceProvider, appServiceProvider, callExecutorProvider);
  }

  public static AppRemoteApi provideInstance(Provider<ScanApi> qrCodeServiceProvider, Provider<AppApi> appServiceProvider, Provider<ApiCallHandler> callExecutorProvider) {
    return new AppRemoteApi(qrCodeServiceProvider.get(), appServiceProvider.get(), callExecutorProvider.get());
  }

  public static AppRemoteApiFactory create(Provider<ScanApi> qrCodeServiceProvider, Provider<AppApi> appServiceProvider, Provider<ApiCallHandler> callExecutorProvider) {
    return new AppRemoteApiFactory(qrCodeServiceProvider, appServiceProvider, callExecutorProvider);
  }
}
