/*
 * Builds TopicPostsRepositoryImpl for the Dagger graph from three providers. Both get and
 * newInstance call each provider once and construct a new repository on every call, with no
 * caching in this class. create only wraps the providers for later use.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicPostsRepositoryImplFactory implements Factory<TopicPostsRepositoryImpl> {
  private final Provider<DataStore<Post>> dataStoreProvider;

  private final Provider<PostApi> apiProvider;

  private final Provider<SourceProvider> sourceProviderProvider;

  public TopicPostsRepositoryImplFactory(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.sourceProviderProvider = sourceProviderProvider;
  }

  @Override
  public TopicPostsRepositoryImpl get() {
    return newInstance(dataStoreProvider, apiProvider, sourceProviderProvider);
  }

  /**
   * Arguments are evaluated left to right, so the data store provider is asked first, then the api
   * provider, then the source provider.
   */
  public static TopicPostsRepositoryImpl newInstance(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new TopicPostsRepositoryImpl(
        dataStoreProvider.get(), apiProvider.get(), sourceProviderProvider.get());
  }

  /**
   * Keeps the providers without calling them, so no repository exists until get is called.
   */
  public static TopicPostsRepositoryImplFactory create(
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<PostApi> apiProvider,
      Provider<SourceProvider> sourceProviderProvider) {
    return new TopicPostsRepositoryImplFactory(
        dataStoreProvider, apiProvider, sourceProviderProvider);
  }
}
