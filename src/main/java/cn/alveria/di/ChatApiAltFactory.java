package cn.alveria.di;

import cn.alveria.data.remote.api.service.ScanApi;
import javax.a.a_2;

public final class ChatApiAltFactory implements b.b.c_2 {
  private final a_2<i.n> retrofitProvider;

  public ChatApiAltFactory(a_2<i.n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public ScanApi provide() {
    return provideInstance(retrofitProvider);
  }

  public static ScanApi provideInstance(a_2<i.n> retrofitProvider) {
    return provideNonNull(retrofitProvider.b());
  }

  public static ChatApiAltFactory create(a_2<i.n> retrofitProvider) {
    return new ChatApiAltFactory(retrofitProvider);
  }

  /**
   * A null ScanApi fails with the message.
   */
  public static ScanApi provideNonNull(i.n retrofit) {
    return b.b.h_2.a(AppModule2.newFeedApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
