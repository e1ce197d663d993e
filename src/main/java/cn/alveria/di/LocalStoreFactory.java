/*
 * Dagger factory producing a NetworkChangeReceiver: get() resolves a NetworkStateListener from the
 * provider and hands it to ActivityModule.provideNetworkChangeReceiver, so each call builds a new
 * receiver.
 */
package cn.alveria.di;

import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;

public final class LocalStoreFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<NetworkStateListener> listenerProvider;

  public LocalStoreFactory(javax.inject.Provider<NetworkStateListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public Object get() {
    return createNetworkChangeReceiver();
  }

  public NetworkChangeReceiver createNetworkChangeReceiver() {
    return createNetworkChangeReceiverFrom(listenerProvider);
  }

  public static NetworkChangeReceiver createNetworkChangeReceiverFrom(javax.inject.Provider<NetworkStateListener> listenerProvider) {
    // With AppModule's alias, the listener resolved here is a NetworkMonitor instance.
    return provideNetworkChangeReceiver(listenerProvider.get());
  }

  public static NetworkChangeReceiver provideNetworkChangeReceiver(NetworkStateListener listener) {
    // A null result throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(ActivityModule.provideNetworkChangeReceiver(listener), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory holding the provider; nothing is resolved until get().
   */
  public static LocalStoreFactory create(javax.inject.Provider<NetworkStateListener> listenerProvider) {
    return new LocalStoreFactory(listenerProvider);
  }
}
