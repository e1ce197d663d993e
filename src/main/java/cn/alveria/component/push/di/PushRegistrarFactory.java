/*
 * Dagger factory that supplies a PushRegistrar by taking a JPushClient from the injected provider
 * and passing it to PushModule.providePushRegistrar.
 */
package cn.alveria.component.push.di;

import dagger.internal.Preconditions;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.module.push.PushRegistrar;

/**
 * Provider exposing the JPushClient under the PushRegistrar interface, so the registration id that
 * JPushMessageReceiver gets reaches the same client as JPushOldReceiver's.
 */
public final class PushRegistrarFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<JPushClient> jpushClientProvider;

  public PushRegistrarFactory(javax.inject.Provider<JPushClient> jpushClientProvider) {
    this.jpushClientProvider = jpushClientProvider;
  }

  @Override
  public PushRegistrar get() {
    // Nothing is cached here: each get asks the provider again and calls the module method again,
    // so whether callers share one instance depends on those two.
    return provideInstance(jpushClientProvider);
  }

  public static PushRegistrar provideInstance(javax.inject.Provider<JPushClient> jpushClientProvider) {
    return providePushRegistrar(jpushClientProvider.get());
  }

  public static PushRegistrarFactory create(javax.inject.Provider<JPushClient> jpushClientProvider) {
    return new PushRegistrarFactory(jpushClientProvider);
  }

  public static PushRegistrar providePushRegistrar(JPushClient jpushClient) {
    // A null from the module throws a NullPointerException with this message instead of handing
    // null to the injection site.
    return Preconditions.checkNotNull(PushModule.providePushRegistrar(jpushClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
