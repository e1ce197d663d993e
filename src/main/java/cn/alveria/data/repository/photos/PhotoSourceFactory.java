/*
 * Dagger factory that builds TopicPostsPageRepositoryImpl from three providers: the Post cache,
 * PostApi and SourceProvider. get() delegates to provideInstance, which asks each provider for a
 * value and passes the values to the constructor in that order, so each get() call creates a new
 * instance.
 */
package cn.alveria.data.repository.photos;

import dagger.internal.Factory;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import javax.inject.Provider;

public final class PhotoSourceFactory implements Factory<TopicPostsPageRepositoryImpl> {
  private final Provider<DataStore<Post>> cacheProvider;

  private final Provider<PostApi> serviceProvider;

  private final Provider<SourceProvider> repositoryProvider;

  public PhotoSourceFactory(
      Provider<DataStore<Post>> cacheProvider,
      Provider<PostApi> serviceProvider,
      Provider<SourceProvider> repositoryProvider) {
    this.cacheProvider = cacheProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public TopicPostsPageRepositoryImpl get() {
    return provideInstance(cacheProvider, serviceProvider, repositoryProvider);
  }

  /**
   * Static, so a caller holding the three providers can build an instance without first creating a
   * factory.
   */
  public static TopicPostsPageRepositoryImpl provideInstance(
      Provider<DataStore<Post>> cacheProvider,
      Provider<PostApi> serviceProvider,
      Provider<SourceProvider> repositoryProvider) {
    return new TopicPostsPageRepositoryImpl(
        cacheProvider.get(), serviceProvider.get(), repositoryProvider.get());
  }

  /**
   * Stores the providers without calling any of them; values are pulled only when get() or
   * provideInstance runs.
   */
  public static PhotoSourceFactory create(
      Provider<DataStore<Post>> cacheProvider,
      Provider<PostApi> serviceProvider,
      Provider<SourceProvider> repositoryProvider) {
    return new PhotoSourceFactory(cacheProvider, serviceProvider, repositoryProvider);
  }
}
