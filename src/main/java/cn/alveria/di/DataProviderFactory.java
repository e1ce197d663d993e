/*
 * Builds the ChatService through AppModule2.newXmppService from six inputs: a Context, a
 * LoginStateCallback, an AccountRepository, a ForegroundState, a NetworkStatus and a
 * LoggerProvider. The constructor only stores the six providers. provide() passes them to
 * provideInstance, which reads each once and hands the values to provideNonNull, where a null
 * service is rejected. Every parameter list keeps the same order, and because all six types
 * differ, a mismatch there fails to compile.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.base.api.ChatService;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.util.log.LoggerProvider;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkStatus;
import javax.inject.Provider;

public final class DataProviderFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the LoginStateCallback, passed second to newXmppService.
   */
  private final Provider<LoginStateCallback> loginStateCallbackProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ForegroundState> foregroundStateProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  /**
   * Supplies the LoggerProvider, passed last to newXmppService.
   */
  private final Provider<LoggerProvider> loggerProvider;

  public DataProviderFactory(
      Provider<Context> contextProvider,
      Provider<LoginStateCallback> loginStateCallbackProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ForegroundState> foregroundStateProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LoggerProvider> loggerProvider) {
    // No provider is called here, so building the factory creates no service.
    this.contextProvider = contextProvider;
    this.loginStateCallbackProvider = loginStateCallbackProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.foregroundStateProvider = foregroundStateProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    // Untyped entry point required by the Factory interface; it returns the ChatService from
    // provide().
    return provide();
  }

  public ChatService provide() {
    // Hands over the providers themselves, so the get() calls happen inside provideInstance.
    return provideInstance(
        contextProvider, loginStateCallbackProvider, accountRepositoryProvider, foregroundStateProvider, networkStatusProvider, loggerProvider);
  }

  public static ChatService provideInstance(
      Provider<Context> contextProvider,
      Provider<LoginStateCallback> loginStateCallbackProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ForegroundState> foregroundStateProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LoggerProvider> loggerProvider) {
    // Each call reads all six providers anew and builds through newXmppService again, so this
    // factory caches no ChatService.
    return provideNonNull(
        contextProvider.get(),
        loginStateCallbackProvider.get(),
        accountRepositoryProvider.get(),
        foregroundStateProvider.get(),
        networkStatusProvider.get(),
        loggerProvider.get());
  }

  public static DataProviderFactory create(
      Provider<Context> contextProvider,
      Provider<LoginStateCallback> loginStateCallbackProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ForegroundState> foregroundStateProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LoggerProvider> loggerProvider) {
    // Static form of the constructor; it too only stores the providers.
    return new DataProviderFactory(
        contextProvider, loginStateCallbackProvider, accountRepositoryProvider, foregroundStateProvider, networkStatusProvider, loggerProvider);
  }

  /**
   * A null service from newXmppService fails with the message.
   */
  public static ChatService provideNonNull(
      Context context, LoginStateCallback loginStateCallback, AccountRepository accountRepository, ForegroundState foregroundState, NetworkStatus networkStatus, LoggerProvider loggerProvider) {
    return dagger.internal.Preconditions.checkNotNull(
        AppModule2.newXmppService(context, loginStateCallback, accountRepository, foregroundState, networkStatus, loggerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
