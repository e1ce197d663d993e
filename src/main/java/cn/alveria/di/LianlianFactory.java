/*
 * Builds Lianlian objects from four dependencies: a Context, a ShopRepository, an
 * OldLocationLogger and a NetworkStatus, each drawn from its provider when get() runs. The
 * constructor stores the providers unchanged, so building the factory resolves nothing.
 * provideInstance is the only place that reads them, and it passes the values to the public
 * constructor through newLianlian.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.lianlian.Lianlian;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.network.NetworkStatus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for Lianlian, built through its public constructor; each get() makes a new instance.
 */
public final class LianlianFactory implements Factory<Lianlian> {
  private final Provider<Context> contextProvider;

  private final Provider<ShopRepository> repositoryProvider;

  private final Provider<OldLocationLogger> loggerProvider;

  /**
   * Supplies the NetworkStatus passed as the fourth constructor argument.
   */
  private final Provider<NetworkStatus> wifiManagerProvider;

  public LianlianFactory(Provider<Context> contextProvider, Provider<ShopRepository> repositoryProvider, Provider<OldLocationLogger> loggerProvider, Provider<NetworkStatus> wifiManagerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public Lianlian get() {
    return provideInstance(contextProvider, repositoryProvider, loggerProvider, wifiManagerProvider);
  }

  public static Lianlian provideInstance(Provider<Context> contextProvider, Provider<ShopRepository> repositoryProvider, Provider<OldLocationLogger> loggerProvider, Provider<NetworkStatus> wifiManagerProvider) {
    // The four providers are read left to right in constructor-parameter order; a provider that
    // throws stops the build before any Lianlian is created, and later providers are not read.
    return newLianlian(contextProvider.get(), repositoryProvider.get(), loggerProvider.get(), wifiManagerProvider.get());
  }

  public static LianlianFactory create(Provider<Context> contextProvider, Provider<ShopRepository> repositoryProvider, Provider<OldLocationLogger> loggerProvider, Provider<NetworkStatus> wifiManagerProvider) {
    return new LianlianFactory(contextProvider, repositoryProvider, loggerProvider, wifiManagerProvider);
  }

  public static Lianlian newLianlian(Context context, ShopRepository repository, OldLocationLogger logger, NetworkStatus wifiManager) {
    return new Lianlian(context, repository, logger, wifiManager);
  }
}
