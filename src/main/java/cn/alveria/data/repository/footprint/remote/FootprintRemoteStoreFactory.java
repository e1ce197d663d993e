/*
 * Dagger factory that builds a new FootprintRemoteStore on every get(), taking the AccountApi from
 * the provider each time.
 */
package cn.alveria.data.repository.footprint.remote;

import cn.alveria.data.base.api.web.AccountApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FootprintRemoteStoreFactory implements Factory<FootprintRemoteStore> {
  private final Provider<AccountApi> apiProvider;

  public FootprintRemoteStoreFactory(Provider<AccountApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FootprintRemoteStore get() {
    return provideInstance(apiProvider);
  }

  public static FootprintRemoteStore provideInstance(Provider<AccountApi> apiProvider) {
    // Each store has its own anchor time, so stores from two get() calls page independently.
    return new FootprintRemoteStore(apiProvider.get());
  }

  public static FootprintRemoteStoreFactory create(Provider<AccountApi> apiProvider) {
    return new FootprintRemoteStoreFactory(apiProvider);
  }
}
