/*
 * Supplies a NetworkStateListener built from a NetworkMonitor. get() takes the monitor from the
 * injected provider and passes it to AppModule.provideNetworkStateListener, rejecting a null
 * result with a NullPointerException. This class stores no monitor itself, so whether calls share
 * one depends on the provider passed to the constructor.
 */
package cn.alveria.di;

import cn.alveria.util.network.NetworkMonitor;
import cn.alveria.util.network.NetworkStateListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<NetworkStateListener> {
  private final Provider<NetworkMonitor> holderProvider;

  public ConfigFactory(Provider<NetworkMonitor> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public NetworkStateListener get() {
    return provideInstance(holderProvider);
  }

  public static NetworkStateListener provideInstance(Provider<NetworkMonitor> holderProvider) {
    return provideNetworkStateListener(holderProvider.get());
  }

  public static ConfigFactory create(Provider<NetworkMonitor> holderProvider) {
    return new ConfigFactory(holderProvider);
  }

  public static NetworkStateListener provideNetworkStateListener(NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNull(AppModule.provideNetworkStateListener(networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
