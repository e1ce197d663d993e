/*
 * Supplies NetworkMonitor instances. get() takes a Context from the injected provider and passes
 * it to AppModule.provideNetworkMonitor, throwing NullPointerException if that returns null.
 * StoreFactory and ConfigFactory take NetworkMonitor as input, but this class does not keep or
 * share the monitor it returns.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.util.network.NetworkMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextStoreFactory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public ContextStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    return provideInstance(contextProvider);
  }

  public static NetworkMonitor provideInstance(Provider<Context> contextProvider) {
    return provideNetworkMonitor(contextProvider.get());
  }

  public static ContextStoreFactory create(Provider<Context> contextProvider) {
    return new ContextStoreFactory(contextProvider);
  }

  public static NetworkMonitor provideNetworkMonitor(Context context) {
    return Preconditions.checkNotNull(AppModule.provideNetworkMonitor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
