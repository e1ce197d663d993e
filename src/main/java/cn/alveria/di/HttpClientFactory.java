/*
 * Builds an OkHttpClient through AppModule2.provideHttpClient from a Context and two lists of
 * okhttp3 Interceptor. The three providers are stored at construction and read on each provide()
 * call. provideNonNull then passes the values on and throws when the client is null.
 */
package cn.alveria.di;

import android.content.Context;
import java.util.List;
import javax.inject.Provider;

public final class HttpClientFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  /**
   * Both interceptor fields have the type List of Interceptor, so only argument position separates
   * the second list from the third, and swapping them still compiles.
   */
  private final Provider<List<okhttp3.Interceptor>> interceptorsProvider;

  private final Provider<List<okhttp3.Interceptor>> networkInterceptorsProvider;

  public HttpClientFactory(
      Provider<Context> contextProvider,
      Provider<List<okhttp3.Interceptor>> interceptorsProvider,
      Provider<List<okhttp3.Interceptor>> networkInterceptorsProvider) {
    this.contextProvider = contextProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public okhttp3.OkHttpClient provide() {
    return provideInstance(contextProvider, interceptorsProvider, networkInterceptorsProvider);
  }

  public static okhttp3.OkHttpClient provideInstance(
      Provider<Context> contextProvider,
      Provider<List<okhttp3.Interceptor>> interceptorsProvider,
      Provider<List<okhttp3.Interceptor>> networkInterceptorsProvider) {
    // The order is context, interceptors, networkInterceptors, matching the parameters of
    // provideHttpClient.
    return provideNonNull(
        contextProvider.get(), interceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  public static HttpClientFactory create(
      Provider<Context> contextProvider,
      Provider<List<okhttp3.Interceptor>> interceptorsProvider,
      Provider<List<okhttp3.Interceptor>> networkInterceptorsProvider) {
    // Keeps the same two-list order as the constructor.
    return new HttpClientFactory(
        contextProvider, interceptorsProvider, networkInterceptorsProvider);
  }

  public static okhttp3.OkHttpClient provideNonNull(
      Context context, List<okhttp3.Interceptor> interceptors, List<okhttp3.Interceptor> networkInterceptors) {
    // The lists are passed on as given; this factory neither copies nor checks them.
    return dagger.internal.Preconditions.checkNotNull(AppModule2.provideHttpClient(context, interceptors, networkInterceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
