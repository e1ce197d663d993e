/*
 * Builds PostListRepositoryImpl for the Dagger graph from three providers. Both get and
 * newInstance pull a DataStore, a PostApi and a SourceProvider from their providers on every call
 * and construct a new repository each time, with no caching in this class. create only wraps the
 * providers.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostListRepositoryImplFactory implements Factory<PostListRepositoryImpl> {
  private final Provider<DataStore<Post>> dataStoreProvider;

  private final Provider<PostApi> apiProvider;

  private final Provider<SourceProvider> sourceProviderProvider;

  public PostListRepositoryImplFactory(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public PostListRepositoryImpl get() {
    return newInstance(dataStoreProvider, apiProvider, sourceProviderProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in this order: data store,
   * then api, then source provider.
   */
  public static PostListRepositoryImpl newInstance(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new PostListRepositoryImpl(
        dataStoreProvider.get(), apiProvider.get(), sourceProviderProvider.get());
  }

  /**
   * Stores the providers without calling them, so no repository is built until get runs.
   */
  public static PostListRepositoryImplFactory create(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new PostListRepositoryImplFactory(
        dataStoreProvider, apiProvider, sourceProviderProvider);
  }
}
