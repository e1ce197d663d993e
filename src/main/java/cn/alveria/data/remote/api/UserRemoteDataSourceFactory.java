/*
 * Creates UserRemoteDataSource instances for dependency injection, from a UserService provider and
 * an ApiCallHandler provider.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.UserService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserRemoteDataSourceFactory implements Factory<UserRemoteDataSource> {
  private final Provider<UserService> userApiProvider;

  private final Provider<ApiCallHandler> requestExecutorProvider;

  public UserRemoteDataSourceFactory(
      Provider<UserService> userApiProvider,
      Provider<ApiCallHandler> requestExecutorProvider) {
    this.userApiProvider = userApiProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // Each get() resolves both providers again through newInstance and returns a new
    // UserRemoteDataSource.
    return newInstance(userApiProvider, requestExecutorProvider);
  }

  public static UserRemoteDataSource newInstance(
      Provider<UserService> userApiProvider,
      Provider<ApiCallHandler> requestExecutorProvider) {
    // The service provider is resolved before the handler provider, in constructor order.
    return new UserRemoteDataSource(userApiProvider.get(), requestExecutorProvider.get());
  }

  public static UserRemoteDataSourceFactory create(
      Provider<UserService> userApiProvider,
      Provider<ApiCallHandler> requestExecutorProvider) {
    // Only stores the providers; none of them is resolved here.
    return new UserRemoteDataSourceFactory(userApiProvider, requestExecutorProvider);
  }
}
