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

  private final Provider<LoginStateCallback> configProvider;

  private final Provider<AccountRepository> storeProvider;

  private final Provider<ForegroundState> schedulerProvider;

  private final Provider<NetworkStatus> cacheProvider;

  private final Provider<LoggerProvider> loggerProvider;

  public DataProviderFactory(
      Provider<Context> contextProvider,
      Provider<LoginStateCallback> configProvider,
      Provider<AccountRepository> storeProvider,
      Provider<ForegroundState> schedulerProvider,
      Provider<NetworkStatus> cacheProvider,
      Provider<LoggerProvider> loggerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.cacheProvider = cacheProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ChatService provide() {
    return provideInstance(
        contextProvider, configProvider, storeProvider, schedulerProvider, cacheProvider, loggerProvider);
  }

  public static ChatService provideInstance(
      Provider<Context> contextProvider,
      Provider<LoginStateCallback> configProvider,
      Provider<AccountRepository> storeProvider,
      Provider<ForegroundState> schedulerProvider,
      Provider<NetworkStatus> cacheProvider,
      Provider<LoggerProvider> loggerProvider) {
    // Arguments are resolved in constructor order and passed in the same positions. Reordering the
    // fields or the parameters would hand the wrong provider to each slot, and only the compiler's
    // type check would catch it where the types differ.
    return provideNonNull(
        contextProvider.get(),
        configProvider.get(),
        storeProvider.get(),
        schedulerProvider.get(),
        cacheProvider.get(),
        loggerProvider.get());
  }

  public static DataProviderFactory create(
      Provider<Context> contextProvider,
      Provider<LoginStateCallback> configProvider,
      Provider<AccountRepository> storeProvider,
      Provider<ForegroundState> schedulerProvider,
      Provider<NetworkStatus> cacheProvider,
      Provider<LoggerProvider> loggerProvider) {
    return new DataProviderFactory(
        contextProvider, configProvider, storeProvider, schedulerProvider, cacheProvider, loggerProvider);
  }

  /**
   * The AccountRepository is named api here, but it is forwarded unchanged as the third argument.
   * A null service from newXmppService fails with the message.
   */
  public static ChatService provideNonNull(
      Context context, LoginStateCallback loginStateCallback, AccountRepository api, ForegroundState foregroundState, NetworkStatus networkStatus, LoggerProvider loggerProvider) {
    return dagger.internal.Preconditions.checkNotNull(
        AppModule2.newXmppService(context, loginStateCallback, api, foregroundState, networkStatus, loggerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
