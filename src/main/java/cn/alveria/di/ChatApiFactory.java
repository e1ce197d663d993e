/*
 * Supplies a PostApi. provide() reads the Retrofit from the stored provider and
 * AppModule2.newPostApi builds the service from it, with provideNonNull turning a null result into
 * a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.service.PostApi;
import javax.inject.Provider;

public final class ChatApiFactory implements dagger.internal.Factory {
  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ChatApiFactory(Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PostApi provide() {
    return provideInstance(retrofitProvider);
  }

  public static PostApi provideInstance(Provider<retrofit2.Retrofit> retrofitProvider) {
    return provideNonNull(retrofitProvider.get());
  }

  /**
   * Static counterpart of the constructor; both only store the provider and build nothing until
   * provide() runs.
   */
  public static ChatApiFactory create(Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ChatApiFactory(retrofitProvider);
  }

  public static PostApi provideNonNull(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newPostApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
