/*
 * Supplies NetworkStatus from a NetworkMonitor. get() takes the monitor from its provider and
 * passes it to AppModule.provideNetworkStatus, rejecting a null result. ConfigFactory takes the
 * same NetworkMonitor type to make a NetworkStateListener, and LocationLoggerFactory and
 * UploadServiceFactory consume the NetworkStatus type made here.
 */
package cn.alveria.di;

import cn.alveria.util.network.NetworkMonitor;
import cn.alveria.util.network.NetworkStatus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreFactory implements Factory<NetworkStatus> {
  private final Provider<NetworkMonitor> holderProvider;

  public StoreFactory(Provider<NetworkMonitor> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public NetworkStatus get() {
    return provideInstance(holderProvider);
  }

  public static NetworkStatus provideInstance(Provider<NetworkMonitor> holderProvider) {
    return provideNetworkStatus(holderProvider.get());
  }

  public static StoreFactory create(Provider<NetworkMonitor> holderProvider) {
    return new StoreFactory(holderProvider);
  }

  public static NetworkStatus provideNetworkStatus(NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNull(AppModule.provideNetworkStatus(networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
