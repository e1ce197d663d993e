package cn.alveria.component.push.di;

import b.b.h_2;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.component.push.jpush.PushListener;

/**
 * Provider exposing the JPushClient under the PushListener interface, the same object the receiver
 * feeds.
 */
public final class PushListenerFactory implements b.b.c_2 {
  private final javax.a.a_2<JPushClient> jpushClientProvider;

  public PushListenerFactory(javax.a.a_2<JPushClient> jpushClientProvider) {
    this.jpushClientProvider = jpushClientProvider;
  }

  @Override
  public PushListener b() {
    return provideInstance(jpushClientProvider);
  }

  public static PushListener provideInstance(javax.a.a_2<JPushClient> jpushClientProvider) {
    return providePushListener(jpushClientProvider.b());
  }

  public static PushListenerFactory create(javax.a.a_2<JPushClient> jpushClientProvider) {
    return new PushListenerFactory(jpushClientProvider);
  }

  public static PushListener providePushListener(JPushClient jpushClient) {
    return h_2.a(PushModule.providePushListener(jpushClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
