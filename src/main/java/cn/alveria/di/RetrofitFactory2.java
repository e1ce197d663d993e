package cn.alveria.di;

import javax.a.a_2;

public final class RetrofitFactory2 implements b.b.c_2 {
  private final a_2<okhttp3.OkHttpClient> clientProvider;

  private final a_2<com.google.gson.Gson> gsonProvider;

  public RetrofitFactory2(
      a_2<okhttp3.OkHttpClient> clientProvider, a_2<com.google.gson.Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public i.n provide() {
    return provideInstance(clientProvider, gsonProvider);
  }

  public static i.n provideInstance(
      a_2<okhttp3.OkHttpClient> clientProvider, a_2<com.google.gson.Gson> gsonProvider) {
    // Client first, then Gson, matching newApiRetrofit.
    return provideNonNull(clientProvider.b(), gsonProvider.b());
  }

  public static RetrofitFactory2 create(
      a_2<okhttp3.OkHttpClient> clientProvider, a_2<com.google.gson.Gson> gsonProvider) {
    return new RetrofitFactory2(clientProvider, gsonProvider);
  }

  /**
   * A null result fails with the message rather than being returned to the API factories.
   */
  public static i.n provideNonNull(okhttp3.OkHttpClient client, com.google.gson.Gson gson) {
    return b.b.h_2.a(AppModule2.newApiRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
