/*
 * Dagger factory that takes a Retrofit instance from its provider and lets AppModule2.newChatApi
 * build the ChatApi from it, with the same get, provideInstance and proxy chain as the other
 * module factories.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.service.ChatApi;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.newChatApi binding; each get() calls the module method again.
 */
public final class ChatApiServiceFactory implements Factory<ChatApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ChatApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    return provideInstance(retrofitProvider);
  }

  public static ChatApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyNewChatApi(retrofitProvider.get());
  }

  public static ChatApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ChatApiServiceFactory(retrofitProvider);
  }

  public static ChatApi proxyNewChatApi(Retrofit retrofit) {
    // A null ChatApi from the module fails here with a NullPointerException rather than later, at
    // its first use.
    return Preconditions.checkNotNull(AppModule2.newChatApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
