package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.base.api.ChatService;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.util.log.LoggerProvider;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkStatus;
import javax.a.a_2;

public final class DataProviderFactory implements b.b.c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<LoginStateCallback> configProvider;

  private final a_2<AccountRepository> storeProvider;

  private final a_2<ForegroundState> schedulerProvider;

  private final a_2<NetworkStatus> cacheProvider;

  private final a_2<LoggerProvider> loggerProvider;

  public DataProviderFactory(
      a_2<Context> contextProvider,
      a_2<LoginStateCallback> configProvider,
      a_2<AccountRepository> storeProvider,
      a_2<ForegroundState> schedulerProvider,
      a_2<NetworkStatus> cacheProvider,
      a_2<LoggerProvider> loggerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.cacheProvider = cacheProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public ChatService provide() {
    return provideInstance(
        contextProvider, configProvider, storeProvider, schedulerProvider, cacheProvider, loggerProvider);
  }

  public static ChatService provideInstance(
      a_2<Context> contextProvider,
      a_2<LoginStateCallback> configProvider,
      a_2<AccountRepository> storeProvider,
      a_2<ForegroundState> schedulerProvider,
      a_2<NetworkStatus> cacheProvider,
      a_2<LoggerProvider> loggerProvider) {
    // Arguments are resolved in constructor order and passed in the same positions. Reordering the
    // fields or the parameters would hand the wrong provider to each slot, and only the compiler's
    // type check would catch it where the types differ.
    return provideNonNull(
        contextProvider.b(),
        configProvider.b(),
        storeProvider.b(),
        schedulerProvider.b(),
        cacheProvider.b(),
        loggerProvider.b());
  }

  public static DataProviderFactory create(
      a_2<Context> contextProvider,
      a_2<LoginStateCallback> configProvider,
      a_2<AccountRepository> storeProvider,
      a_2<ForegroundState> schedulerProvider,
      a_2<NetworkStatus> cacheProvider,
      a_2<LoggerProvider> loggerProvider) {
    return new DataProviderFactory(
        contextProvider, configProvider, storeProvider, schedulerProvider, cacheProvider, loggerProvider);
  }

  /**
   * The AccountRepository is named api here, but it is forwarded unchanged as the third argument.
   * A null service from newXmppService fails with the message.
   */
  public static ChatService provideNonNull(
      Context context, LoginStateCallback loginStateCallback, AccountRepository api, ForegroundState foregroundState, NetworkStatus networkStatus, LoggerProvider loggerProvider) {
    return b.b.h_2.a(
        AppModule2.newXmppService(context, loginStateCallback, api, foregroundState, networkStatus, loggerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
