/*
 * Supplies OldLocationLogger instances built from four inputs: a Context, an AppRepository, a
 * SourceProvider and a NetworkStatus. get() forwards its four stored providers to provideInstance,
 * which resolves each one and passes the values to AppModule.provideOldLocationLogger. A null
 * return throws NullPointerException. The NetworkStatus input is the type StoreFactory produces
 * from a NetworkMonitor. No result is kept, so every get() resolves all four providers again.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.network.NetworkStatus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationLoggerFactory implements Factory<OldLocationLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Yields the SourceProvider, the module's third argument.
   */
  private final Provider<SourceProvider> repositoryProvider;

  /**
   * Yields the NetworkStatus that is passed last to the module.
   */
  private final Provider<NetworkStatus> storeProvider;

  public LocationLoggerFactory(
      Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<SourceProvider> repositoryProvider,
      Provider<NetworkStatus> storeProvider) {
    this.contextProvider = contextProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public OldLocationLogger get() {
    return provideInstance(
        contextProvider,
        appRepositoryProvider,
        repositoryProvider,
        storeProvider);
  }

  public static OldLocationLogger provideInstance(
      Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<SourceProvider> repositoryProvider,
      Provider<NetworkStatus> storeProvider) {
    // Arguments are evaluated left to right, so the providers are queried in declaration order. If
    // one throws, the later ones are not queried and the module is not called.
    return provideLocationLogger(
        contextProvider.get(),
        appRepositoryProvider.get(),
        repositoryProvider.get(),
        storeProvider.get());
  }

  public static LocationLoggerFactory create(
      Provider<Context> contextProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<SourceProvider> repositoryProvider,
      Provider<NetworkStatus> storeProvider) {
    return new LocationLoggerFactory(
        contextProvider, appRepositoryProvider, repositoryProvider, storeProvider);
  }

  public static OldLocationLogger provideLocationLogger(
      Context context,
      AppRepository appRepository,
      SourceProvider sourceProvider,
      NetworkStatus networkStatus) {
    return Preconditions.checkNotNull(AppModule.provideOldLocationLogger(context, appRepository, sourceProvider, networkStatus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
