package cn.alveria.di;

import cn.alveria.data.remote.api.service.PostApi;
import javax.a.a_2;

public final class ChatApiFactory implements b.b.c_2 {
  private final a_2<i.n> retrofitProvider;

  public ChatApiFactory(a_2<i.n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public PostApi provide() {
    return provideInstance(retrofitProvider);
  }

  public static PostApi provideInstance(a_2<i.n> retrofitProvider) {
    return provideNonNull(retrofitProvider.b());
  }

  public static ChatApiFactory create(a_2<i.n> retrofitProvider) {
    return new ChatApiFactory(retrofitProvider);
  }

  /**
   * A null PostApi fails with the message.
   */
  public static PostApi provideNonNull(i.n retrofit) {
    return b.b.h_2.a(AppModule2.newOrderApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
