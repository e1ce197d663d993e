package cn.alveria.di;

import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;

/**
 * Despite its name, this factory produces a NetworkChangeReceiver built on a NetworkStateListener.
 */
public final class LocalStoreFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<NetworkStateListener> storeProvider;

  public LocalStoreFactory(javax.inject.Provider<NetworkStateListener> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    return createLocalStore();
  }

  public NetworkChangeReceiver createLocalStore() {
    return createLocalStoreFrom(storeProvider);
  }

  public static NetworkChangeReceiver createLocalStoreFrom(javax.inject.Provider<NetworkStateListener> storeProvider) {
    // A new receiver is created on every call; callers that register one must keep that same
    // instance to unregister it.
    return provideNetworkChangeReceiver(storeProvider.get());
  }

  public static NetworkChangeReceiver provideNetworkChangeReceiver(NetworkStateListener store) {
    // A null from ActivityModule is checked here with the given message.
    return dagger.internal.Preconditions.checkNotNull(ActivityModule.provideNetworkChangeReceiver(store), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalStoreFactory create(javax.inject.Provider<NetworkStateListener> storeProvider) {
    return new LocalStoreFactory(storeProvider);
  }
}
