package cn.alveria.di;

import cn.alveria.data.remote.api.service.ShopApi;
import javax.a.a_2;

public final class ApiServiceFactory3 implements b.b.c_2 {
  private final a_2<i.n> retrofitProvider;

  public ApiServiceFactory3(a_2<i.n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public ShopApi provide() {
    return provideInstance(retrofitProvider);
  }

  public static ShopApi provideInstance(a_2<i.n> retrofitProvider) {
    return provideNonNull(retrofitProvider.b());
  }

  public static ApiServiceFactory3 create(a_2<i.n> retrofitProvider) {
    return new ApiServiceFactory3(retrofitProvider);
  }

  /**
   * The i.n argument is passed straight through, and a null ShopApi fails with the message.
   */
  public static ShopApi provideNonNull(i.n retrofit) {
    return b.b.h_2.a(AppModule2.newNotifyApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
