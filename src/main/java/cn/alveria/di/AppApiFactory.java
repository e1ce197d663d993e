/*
 * Dagger factory that takes a Retrofit instance from its provider and lets AppModule2.newAppApi
 * build the AppApi service from it.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.service.AppApi;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.newAppApi binding; each get() calls the module method again.
 */
public final class AppApiFactory implements Factory<AppApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AppApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApi get() {
    return provideInstance(retrofitProvider);
  }

  public static AppApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyNewAppApi(retrofitProvider.get());
  }

  public static AppApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppApiFactory(retrofitProvider);
  }

  public static AppApi proxyNewAppApi(Retrofit retrofit) {
    // checkNotNull turns a null result from newAppApi into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(AppModule2.newAppApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
