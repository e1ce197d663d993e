/*
 * Supplies a ScanApi by reading the stored Retrofit provider and passing its value to
 * AppModule2.newScanApi. provideNonNull throws a NullPointerException with the message when that
 * returns null.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.service.ScanApi;
import javax.inject.Provider;

public final class ChatApiAltFactory implements dagger.internal.Factory {
  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ChatApiAltFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ScanApi provide() {
    return provideInstance(retrofitProvider);
  }

  public static ScanApi provideInstance(Provider<retrofit2.Retrofit> retrofitProvider) {
    // Each call fetches the Retrofit afresh from the provider, and the factory keeps no ScanApi of
    // its own.
    return provideNonNull(retrofitProvider.get());
  }

  public static ChatApiAltFactory create(Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ChatApiAltFactory(retrofitProvider);
  }

  public static ScanApi provideNonNull(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newScanApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
