/*
 * Dagger factory that obtains a LoginStateCallback from its provider on every get() and hands it
 * to AppModule2.newApiCallHandler, so the call handler is built around whatever callback that
 * binding supplies.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.domain.account.LoginStateCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.newApiCallHandler binding; each get() calls the module method again.
 */
public final class ApiCallHandlerFactory implements Factory<ApiCallHandler> {
  private final Provider<LoginStateCallback> loginStateCallbackProvider;

  public ApiCallHandlerFactory(Provider<LoginStateCallback> loginStateCallbackProvider) {
    this.loginStateCallbackProvider = loginStateCallbackProvider;
  }

  @Override
  public ApiCallHandler get() {
    return provideInstance(loginStateCallbackProvider);
  }

  public static ApiCallHandler provideInstance(Provider<LoginStateCallback> loginStateCallbackProvider) {
    // The provider is asked again on each call; if it is unscoped, each handler gets its own
    // callback instance.
    return proxyNewApiCallHandler(loginStateCallbackProvider.get());
  }

  public static ApiCallHandlerFactory create(Provider<LoginStateCallback> loginStateCallbackProvider) {
    return new ApiCallHandlerFactory(loginStateCallbackProvider);
  }

  public static ApiCallHandler proxyNewApiCallHandler(LoginStateCallback loginStateCallback) {
    // A null from the module method fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(AppModule2.newApiCallHandler(loginStateCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
