/*
 * Factory that exposes the JPushClient from its provider as a PushClient. The value comes from
 * PushModule.providePushClient, which returns the argument itself, and a null result is rejected.
 */
package cn.alveria.component.push.di;

import dagger.internal.Preconditions;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.jpush.JPushClient;

public final class PushClientFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<JPushClient> jpushClientProvider;

  public PushClientFactory(javax.inject.Provider<JPushClient> jpushClientProvider) {
    this.jpushClientProvider = jpushClientProvider;
  }

  @Override
  public PushClient get() {
    return provideInstance(jpushClientProvider);
  }

  public static PushClient provideInstance(javax.inject.Provider<JPushClient> jpushClientProvider) {
    // Resolves the JPushClient provider once per get(); whether that yields a shared client
    // depends on the provider passed to create.
    return providePushClient(jpushClientProvider.get());
  }

  public static PushClientFactory create(javax.inject.Provider<JPushClient> jpushClientProvider) {
    return new PushClientFactory(jpushClientProvider);
  }

  public static PushClient providePushClient(JPushClient jpushClient) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(PushModule.providePushClient(jpushClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
