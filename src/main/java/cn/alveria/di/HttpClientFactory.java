package cn.alveria.di;

import android.content.Context;
import java.util.List;
import javax.a.a_2;

public final class HttpClientFactory implements b.b.c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<List<okhttp3.Interceptor>> interceptorsProvider;

  private final a_2<List<okhttp3.Interceptor>> networkInterceptorsProvider;

  public HttpClientFactory(
      a_2<Context> contextProvider,
      a_2<List<okhttp3.Interceptor>> interceptorsProvider,
      a_2<List<okhttp3.Interceptor>> networkInterceptorsProvider) {
    this.contextProvider = contextProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public okhttp3.OkHttpClient provide() {
    return provideInstance(contextProvider, interceptorsProvider, networkInterceptorsProvider);
  }

  public static okhttp3.OkHttpClient provideInstance(
      a_2<Context> contextProvider,
      a_2<List<okhttp3.Interceptor>> interceptorsProvider,
      a_2<List<okhttp3.Interceptor>> networkInterceptorsProvider) {
    // Each list is read fresh from its provider on every call and passed to provideHttpClient in
    // that order.
    return provideNonNull(
        contextProvider.b(), interceptorsProvider.b(), networkInterceptorsProvider.b());
  }

  public static HttpClientFactory create(
      a_2<Context> contextProvider,
      a_2<List<okhttp3.Interceptor>> interceptorsProvider,
      a_2<List<okhttp3.Interceptor>> networkInterceptorsProvider) {
    return new HttpClientFactory(
        contextProvider, interceptorsProvider, networkInterceptorsProvider);
  }

  /**
   * A null client from provideHttpClient fails here with the message.
   */
  public static okhttp3.OkHttpClient provideNonNull(
      Context context, List<okhttp3.Interceptor> interceptors, List<okhttp3.Interceptor> networkInterceptors) {
    return b.b.h_2.a(AppModule2.provideHttpClient(context, interceptors, networkInterceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
