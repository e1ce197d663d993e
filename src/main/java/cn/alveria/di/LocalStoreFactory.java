package cn.alveria.di;

import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;

/**
 * Despite its name, this factory produces a NetworkChangeReceiver built on a NetworkStateListener.
 */
public final class LocalStoreFactory implements b.b.c_2 {
  private final javax.a.a_2<NetworkStateListener> storeProvider;

  public LocalStoreFactory(javax.a.a_2<NetworkStateListener> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public Object b() {
    return createLocalStore();
  }

  public NetworkChangeReceiver createLocalStore() {
    return createLocalStoreFrom(storeProvider);
  }

  public static NetworkChangeReceiver createLocalStoreFrom(javax.a.a_2<NetworkStateListener> storeProvider) {
    // A new receiver is created on every call; callers that register one must keep that same
    // instance to unregister it.
    return provideNetworkChangeReceiver(storeProvider.b());
  }

  public static NetworkChangeReceiver provideNetworkChangeReceiver(NetworkStateListener store) {
    // A null from ActivityModule is checked here with the given message.
    return b.b.h_2.a(ActivityModule.provideNetworkChangeReceiver(store), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalStoreFactory create(javax.a.a_2<NetworkStateListener> storeProvider) {
    return new LocalStoreFactory(storeProvider);
  }
}
