/*
 * Supplies MediaCallback instances from a Context, an AccountRepositoryImpl and a ForegroundState.
 * get() hands its three stored providers to provideInstance, which resolves them left to right and
 * passes the values to AppModule.provideMediaCallback. A null result from the module throws
 * NullPointerException with the message shown. The ForegroundState input is what DeviceInfoFactory
 * produces, and no value is cached here, so every get() resolves all three providers again.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.media.MediaCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a MediaCallback from three inputs.
 */
public final class ServiceFactory implements Factory<MediaCallback> {
  private final Provider<Context> contextProvider;

  /**
   * Provides the concrete AccountRepositoryImpl, not the AccountRepository interface that
   * WebBridgeFactory uses.
   */
  private final Provider<AccountRepositoryImpl> repositoryProvider;

  private final Provider<ForegroundState> foregroundStateProvider;

  public ServiceFactory(
      Provider<Context> contextProvider,
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<ForegroundState> foregroundStateProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.foregroundStateProvider = foregroundStateProvider;
  }

  @Override
  public MediaCallback get() {
    return provideInstance(contextProvider, repositoryProvider, foregroundStateProvider);
  }

  public static MediaCallback provideInstance(
      Provider<Context> contextProvider,
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<ForegroundState> foregroundStateProvider) {
    return provideMediaCallback(
        contextProvider.get(), repositoryProvider.get(), foregroundStateProvider.get());
  }

  public static ServiceFactory create(
      Provider<Context> contextProvider,
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<ForegroundState> foregroundStateProvider) {
    return new ServiceFactory(contextProvider, repositoryProvider, foregroundStateProvider);
  }

  public static MediaCallback provideMediaCallback(
      Context context, AccountRepositoryImpl repository, ForegroundState foregroundState) {
    // Also callable directly with values already resolved, skipping the providers.
    return Preconditions.checkNotNull(AppModule.provideMediaCallback(context, repository, foregroundState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
