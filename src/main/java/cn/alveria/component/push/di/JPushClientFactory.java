/*
 * Dagger-style factory for the push client. Calling get() resolves the context, account repository
 * and logger providers and hands the three values to PushModule.provideJPushClient. The result is
 * checked against null before it is returned. No instance is kept here, so scoping or reuse
 * depends on whoever holds the factory.
 */
package cn.alveria.component.push.di;

import android.content.Context;

import dagger.internal.Preconditions;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.log.Logger;

/**
 * Provider that builds a JPushClient from its three dependency providers on each call to get().
 */
public final class JPushClientFactory implements dagger.internal.Factory {
  /**
   * Each provider is stored unresolved; get() is called on it only when a client is built.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

  private final javax.inject.Provider<Logger> loggerProvider;

  public JPushClientFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider, javax.inject.Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public JPushClient get() {
    // Delegates to the static path so generated code can build a client without a factory
    // instance.
    return provideInstance(contextProvider, accountRepositoryProvider, loggerProvider);
  }

  public static JPushClient provideInstance(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider, javax.inject.Provider<Logger> loggerProvider) {
    // Resolves each of the three providers exactly once per client built.
    return provideJPushClient(contextProvider.get(), accountRepositoryProvider.get(), loggerProvider.get());
  }

  public static JPushClientFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider, javax.inject.Provider<Logger> loggerProvider) {
    // Only wraps the providers; nothing is resolved until get() runs.
    return new JPushClientFactory(contextProvider, accountRepositoryProvider, loggerProvider);
  }

  public static JPushClient provideJPushClient(Context context, AccountRepository accountRepository,
      Logger logger) {
    // PushModule constructs a new client; a null result throws a NullPointerException carrying
    // this message rather than flowing into injection.
    return Preconditions.checkNotNull(PushModule.provideJPushClient(context, accountRepository, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
