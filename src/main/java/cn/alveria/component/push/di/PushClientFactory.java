package cn.alveria.component.push.di;

import b.b.h_2;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.jpush.JPushClient;

/**
 * Provider exposing the JPushClient under the PushClient interface.
 */
public final class PushClientFactory implements b.b.c_2 {
  private final javax.a.a_2<JPushClient> jpushClientProvider;

  public PushClientFactory(javax.a.a_2<JPushClient> jpushClientProvider) {
    this.jpushClientProvider = jpushClientProvider;
  }

  @Override
  public PushClient b() {
    return provideInstance(jpushClientProvider);
  }

  public static PushClient provideInstance(javax.a.a_2<JPushClient> jpushClientProvider) {
    return providePushClient(jpushClientProvider.b());
  }

  public static PushClientFactory create(javax.a.a_2<JPushClient> jpushClientProvider) {
    return new PushClientFactory(jpushClientProvider);
  }

  public static PushClient providePushClient(JPushClient jpushClient) {
    return h_2.a(PushModule.providePushClient(jpushClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
