/*
 * Supplies a DeviceInfoProvider built by AppModule2.newDeviceInfoProvider from a Context and an
 * AccountRepository. get() forwards to provideInstance, which resolves both providers and passes
 * the values to proxyNewDeviceInfoProvider. That method makes the module call and checks the
 * result.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.domain.account.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.newDeviceInfoProvider binding; each get() calls the module method again.
 */
public final class DeviceInfoProviderFactory implements Factory<DeviceInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public DeviceInfoProviderFactory(Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public DeviceInfoProvider get() {
    return provideInstance(contextProvider, accountRepositoryProvider);
  }

  public static DeviceInfoProvider provideInstance(Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider) {
    // Both dependencies are resolved afresh on each call, the Context first and then the account
    // repository.
    return proxyNewDeviceInfoProvider(contextProvider.get(), accountRepositoryProvider.get());
  }

  public static DeviceInfoProviderFactory create(Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider) {
    return new DeviceInfoProviderFactory(contextProvider, accountRepositoryProvider);
  }

  public static DeviceInfoProvider proxyNewDeviceInfoProvider(Context context, AccountRepository accountRepository) {
    // Preconditions.checkNotNull turns a null module result into a NullPointerException with the
    // fixed message instead of passing null on.
    return Preconditions.checkNotNull(AppModule2.newDeviceInfoProvider(context, accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
