/*
 * Builds an AppRepository by resolving an AppApi and a Downloader from their providers and passing
 * both to RepositoryProviders.provideAppRepository. The instance get, the provider-taking static
 * get and the value-taking static get form one chain, each handing off to the next, while create
 * only wraps the two providers. A null result is rejected with a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.web.AppApi;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.util.download.Downloader;
import javax.inject.Provider;

public final class AppRepositoryFactory2 implements dagger.internal.Factory<AppRepository> {
  private final Provider<AppApi> dataStore;

  private final Provider<Downloader> appHelper;

  public AppRepositoryFactory2(Provider<AppApi> dataStore, Provider<Downloader> appHelper) {
    this.dataStore = dataStore;
    this.appHelper = appHelper;
  }

  @Override
  public AppRepository get() {
    // No result is stored, so each call resolves both providers again and calls
    // provideAppRepository again.
    return get(dataStore, appHelper);
  }

  public static AppRepository get(
      Provider<AppApi> dataStore, Provider<Downloader> appHelper) {
    return get(dataStore.get(), appHelper.get());
  }

  public static AppRepositoryFactory2 create(
      Provider<AppApi> dataStore, Provider<Downloader> appHelper) {
    return new AppRepositoryFactory2(dataStore, appHelper);
  }

  public static AppRepository get(AppApi dataStore, Downloader appHelper) {
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideAppRepository(dataStore, appHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
