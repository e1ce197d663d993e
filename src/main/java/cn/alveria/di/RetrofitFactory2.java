/*
 * Builds the Retrofit instance through AppModule2.newApiRetrofit from an OkHttpClient and a Gson,
 * read from the two stored providers on each provide() call. provideNonNull throws a
 * NullPointerException with the message if newApiRetrofit returns null.
 */
package cn.alveria.di;

import javax.inject.Provider;

public final class RetrofitFactory2 implements dagger.internal.Factory {
  private final Provider<okhttp3.OkHttpClient> clientProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  public RetrofitFactory2(
      Provider<okhttp3.OkHttpClient> clientProvider, Provider<com.google.gson.Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public retrofit2.Retrofit provide() {
    return provideInstance(clientProvider, gsonProvider);
  }

  public static retrofit2.Retrofit provideInstance(
      Provider<okhttp3.OkHttpClient> clientProvider, Provider<com.google.gson.Gson> gsonProvider) {
    // The client is read before the Gson, the order newApiRetrofit takes them, and each call reads
    // both again.
    return provideNonNull(clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory2 create(
      Provider<okhttp3.OkHttpClient> clientProvider, Provider<com.google.gson.Gson> gsonProvider) {
    return new RetrofitFactory2(clientProvider, gsonProvider);
  }

  public static retrofit2.Retrofit provideNonNull(okhttp3.OkHttpClient client, com.google.gson.Gson gson) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newApiRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
