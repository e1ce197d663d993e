/*
 * Dagger-style factory for UserRemoteApi: get delegates to provide and then to the static
 * provideInstance, which pulls one value from each provider and returns a new UserRemoteApi on
 * every call, with nothing cached. create only stores the two providers.
 */
package cn.alveria.data.remote.api;

import dagger.internal.Factory;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserApi;

import javax.inject.Provider;

public final class UserRemoteApiFactory implements Factory {
  private final Provider<UserApi> userServiceProvider;
  private final Provider<ApiCallHandler> callExecutorProvider;

  public UserRemoteApiFactory(Provider<UserApi> userServiceProvider, Provider<ApiCallHandler> callExecutorProvider) {
    this.userServiceProvider = userServiceProvider;
    this.callExecutorProvider = callExecutorProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserRemoteApi provide() {
    return provideInstance(userServiceProvider, callExecutorProvider);
  }

  /**
   * The providers are read here, when an instance is built, not when the factory is created.
   */
  public static UserRemoteApi provideInstance(Provider<UserApi> userServiceProvider, Provider<ApiCallHandler> callExecutorProvider) {
    return new UserRemoteApi(userServiceProvider.get(), callExecutorProvider.get());
  }

  public static UserRemoteApiFactory create(Provider<UserApi> userServiceProvider, Provider<ApiCallHandler> callExecutorProvider) {
    return new UserRemoteApiFactory(userServiceProvider, callExecutorProvider);
  }
}
