/*
 * Factory that exposes the JPushClient from its provider as a PushListener, through
 * PushModule.providePushListener, which returns the same object, so receivers report events to the
 * push client.
 */
package cn.alveria.component.push.di;

import dagger.internal.Preconditions;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.component.push.jpush.PushListener;

public final class PushListenerFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<JPushClient> jpushClientProvider;

  public PushListenerFactory(javax.inject.Provider<JPushClient> jpushClientProvider) {
    this.jpushClientProvider = jpushClientProvider;
  }

  @Override
  public PushListener get() {
    return provideInstance(jpushClientProvider);
  }

  public static PushListener provideInstance(javax.inject.Provider<JPushClient> jpushClientProvider) {
    // Resolves the JPushClient provider on each call; the provider decides whether this is a
    // shared client.
    return providePushListener(jpushClientProvider.get());
  }

  public static PushListenerFactory create(javax.inject.Provider<JPushClient> jpushClientProvider) {
    return new PushListenerFactory(jpushClientProvider);
  }

  public static PushListener providePushListener(JPushClient jpushClient) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(PushModule.providePushListener(jpushClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
