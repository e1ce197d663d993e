/*
 * Builds SiteUgcRepositoryImpl for the Dagger graph from three providers. Both get and newInstance
 * call every provider once and construct a new repository each time, with nothing cached in this
 * class. create only wraps the providers.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SiteUgcRepositoryImplFactory implements Factory<SiteUgcRepositoryImpl> {
  private final Provider<DataStore<Post>> dataStoreProvider;

  private final Provider<PostApi> apiProvider;

  private final Provider<SourceProvider> sourceProviderProvider;

  public SiteUgcRepositoryImplFactory(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public SiteUgcRepositoryImpl get() {
    return newInstance(dataStoreProvider, apiProvider, sourceProviderProvider);
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in this order: data store,
   * then api, then source provider.
   */
  public static SiteUgcRepositoryImpl newInstance(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new SiteUgcRepositoryImpl(
        dataStoreProvider.get(), apiProvider.get(), sourceProviderProvider.get());
  }

  /**
   * Holds on to the providers without calling any of them, so nothing is constructed until get
   * runs.
   */
  public static SiteUgcRepositoryImplFactory create(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new SiteUgcRepositoryImplFactory(
        dataStoreProvider, apiProvider, sourceProviderProvider);
  }
}
