/*
 * Dagger factory for PostRemoteImpl. get() takes a ChatApi and an ApiCallHandler from the
 * providers and builds a new PostRemoteImpl on every call, with no caching here.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ChatApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostRemoteImplFactory implements Factory<PostRemoteImpl> {
  private final Provider<ChatApi> apiProvider;
  private final Provider<ApiCallHandler> handlerProvider;

  public PostRemoteImplFactory(Provider<ChatApi> apiProvider, Provider<ApiCallHandler> handlerProvider) {
    this.apiProvider = apiProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PostRemoteImpl get() {
    return provideInstance(apiProvider, handlerProvider);
  }

  /**
   * Static form of get(); it reads each provider once per call.
   */
  public static PostRemoteImpl provideInstance(Provider<ChatApi> apiProvider, Provider<ApiCallHandler> handlerProvider) {
    return new PostRemoteImpl(apiProvider.get(), handlerProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public static PostRemoteImplFactory create(Provider<ChatApi> apiProvider, Provider<ApiCallHandler> handlerProvider) {
    return new PostRemoteImplFactory(apiProvider, handlerProvider);
  }
}
