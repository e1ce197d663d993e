/*
 * Provides TopicPostRemoteImpl for Dagger from a provider of the Retrofit PostApi service and a
 * provider of ApiCallHandler. Every get() reads both providers and constructs a new
 * TopicPostRemoteImpl, since nothing is cached here.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.PostApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicPostRemoteImplFactory implements Factory<TopicPostRemoteImpl> {
  private final Provider<PostApi> postApiProvider;
  private final Provider<ApiCallHandler> handlerProvider;

  public TopicPostRemoteImplFactory(
      Provider<PostApi> postApiProvider, Provider<ApiCallHandler> handlerProvider) {
    this.postApiProvider = postApiProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public TopicPostRemoteImpl get() {
    return provideInstance(postApiProvider, handlerProvider);
  }

  /**
   * Static form of get(); it reads each provider once per call, in constructor order.
   */
  public static TopicPostRemoteImpl provideInstance(
      Provider<PostApi> postApiProvider, Provider<ApiCallHandler> handlerProvider) {
    return new TopicPostRemoteImpl(postApiProvider.get(), handlerProvider.get());
  }

  /**
   * Only stores the providers; nothing is created until get() runs.
   */
  public static TopicPostRemoteImplFactory create(
      Provider<PostApi> postApiProvider, Provider<ApiCallHandler> handlerProvider) {
    return new TopicPostRemoteImplFactory(postApiProvider, handlerProvider);
  }
}
