/*
 * Builds PostRepositoryImpl for the Dagger graph from three providers. Both get and newInstance
 * call each provider once and construct a new repository on every call, with nothing cached here.
 * create only stores the providers for later use.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostRepositoryImplFactory implements Factory<PostRepositoryImpl> {
  private final Provider<DataStore<Post>> dataStoreProvider;

  private final Provider<PostApi> apiProvider;

  private final Provider<SourceProvider> sourceProviderProvider;

  public PostRepositoryImplFactory(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public PostRepositoryImpl get() {
    return newInstance(dataStoreProvider, apiProvider, sourceProviderProvider);
  }

  /**
   * Arguments are evaluated left to right, so the data store provider is asked first, then the api
   * provider, then the source provider.
   */
  public static PostRepositoryImpl newInstance(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new PostRepositoryImpl(
        dataStoreProvider.get(), apiProvider.get(), sourceProviderProvider.get());
  }

  /**
   * Keeps the providers without calling them, so building a repository waits until get is called.
   */
  public static PostRepositoryImplFactory create(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new PostRepositoryImplFactory(
        dataStoreProvider, apiProvider, sourceProviderProvider);
  }
}
