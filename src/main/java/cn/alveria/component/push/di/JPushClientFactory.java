package cn.alveria.component.push.di;

import android.content.Context;

import b.b.h_2;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.data.account.AccountRepository;
import cn.alveria.util.log.Logger;

/**
 * Provider that builds a JPushClient from its three dependency providers on each call to b().
 */
public final class JPushClientFactory implements b.b.c_2 {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<AccountRepository> accountRepositoryProvider;

  private final javax.a.a_2<Logger> loggerProvider;

  public JPushClientFactory(javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AccountRepository> accountRepositoryProvider, javax.a.a_2<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Reads each provider afresh on every call, so scoping depends on those providers.
   */
  @Override
  public JPushClient b() {
    return provideInstance(contextProvider, accountRepositoryProvider, loggerProvider);
  }

  public static JPushClient provideInstance(javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AccountRepository> accountRepositoryProvider, javax.a.a_2<Logger> loggerProvider) {
    return provideJPushClient(contextProvider.b(), accountRepositoryProvider.b(), loggerProvider.b());
  }

  public static JPushClientFactory create(javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AccountRepository> accountRepositoryProvider, javax.a.a_2<Logger> loggerProvider) {
    return new JPushClientFactory(contextProvider, accountRepositoryProvider, loggerProvider);
  }

  public static JPushClient provideJPushClient(Context context, AccountRepository accountRepository,
      Logger logger) {
    return h_2.a(PushModule.provideJPushClient(context, accountRepository, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
