/*
 * Supplies AuthCookieManager instances from a Context and an AccountRepository. get() resolves the
 * Context first and the repository second, then passes both to AppModule.provideAuthCookieManager,
 * throwing NullPointerException if it returns null. Nothing is cached, so each get() repeats the
 * lookups and the module call.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.web.pay.AuthCookieManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebBridgeFactory implements Factory<AuthCookieManager> {
  private final Provider<Context> contextProvider;

  /**
   * Yields the AccountRepository interface type, unlike the AccountRepositoryImpl that
   * ServiceFactory, TaskQueueFactory and TaskRunnerFactory take.
   */
  private final Provider<AccountRepository> dataStoreProvider;

  public WebBridgeFactory(
      Provider<Context> contextProvider,
      Provider<AccountRepository> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AuthCookieManager get() {
    return provideInstance(contextProvider, dataStoreProvider);
  }

  public static AuthCookieManager provideInstance(
      Provider<Context> contextProvider,
      Provider<AccountRepository> dataStoreProvider) {
    return provideAuthCookieManager(contextProvider.get(), dataStoreProvider.get());
  }

  public static WebBridgeFactory create(
      Provider<Context> contextProvider,
      Provider<AccountRepository> dataStoreProvider) {
    return new WebBridgeFactory(contextProvider, dataStoreProvider);
  }

  /**
   * Static form for callers that already hold both values.
   */
  public static AuthCookieManager provideAuthCookieManager(
      Context context, AccountRepository accountRepository) {
    return Preconditions.checkNotNull(AppModule.provideAuthCookieManager(context, accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
