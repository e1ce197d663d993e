/*
 * Supplies a ShopApi for injection. get() and provide() read the Retrofit from the stored provider
 * and pass it to AppModule2.newShopApi, and provideNonNull turns a null result into a
 * NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.service.ShopApi;
import javax.inject.Provider;

public final class ApiServiceFactory3 implements dagger.internal.Factory {
  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiServiceFactory3(Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ShopApi provide() {
    return provideInstance(retrofitProvider);
  }

  public static ShopApi provideInstance(Provider<retrofit2.Retrofit> retrofitProvider) {
    // The Retrofit is fetched from the provider on every call, and the factory keeps no ShopApi of
    // its own between calls.
    return provideNonNull(retrofitProvider.get());
  }

  public static ApiServiceFactory3 create(Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiServiceFactory3(retrofitProvider);
  }

  /**
   * The retrofit2.Retrofit argument is passed straight through, and a null ShopApi fails with the message.
   */
  public static ShopApi provideNonNull(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newShopApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
