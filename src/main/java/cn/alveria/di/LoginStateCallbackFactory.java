/*
 * Turns the LoginRepository from its provider into the LoginStateCallback binding through
 * AppModule2.asLoginStateCallback. Both get() and provideInstance reach that module call through
 * proxyAsLoginStateCallback.
 */
package cn.alveria.di;

import cn.alveria.data.repository.login.LoginRepository;
import cn.alveria.domain.account.LoginStateCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.asLoginStateCallback binding; each get() calls the module method again.
 */
public final class LoginStateCallbackFactory implements Factory<LoginStateCallback> {
  /**
   * Yields the LoginRepository handed to the module method; it is read again on every get().
   */
  private final Provider<LoginRepository> loginViewModelProvider;

  public LoginStateCallbackFactory(Provider<LoginRepository> loginViewModelProvider) {
    this.loginViewModelProvider = loginViewModelProvider;
  }

  @Override
  public LoginStateCallback get() {
    return provideInstance(loginViewModelProvider);
  }

  public static LoginStateCallback provideInstance(Provider<LoginRepository> loginViewModelProvider) {
    return proxyAsLoginStateCallback(loginViewModelProvider.get());
  }

  public static LoginStateCallbackFactory create(Provider<LoginRepository> loginViewModelProvider) {
    return new LoginStateCallbackFactory(loginViewModelProvider);
  }

  public static LoginStateCallback proxyAsLoginStateCallback(LoginRepository loginViewModel) {
    // A null result from asLoginStateCallback is rejected with a NullPointerException that carries
    // the fixed message.
    return Preconditions.checkNotNull(AppModule2.asLoginStateCallback(loginViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
