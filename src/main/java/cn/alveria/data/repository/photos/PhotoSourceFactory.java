package cn.alveria.data.repository.photos;

import b.b.c_2;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.post.Post;
import javax.a.a_2;

/**
 * Factory that builds a new TopicPostsPageRepositoryImpl on every request, resolving each provider
 * at that moment.
 */
public final class PhotoSourceFactory implements c_2 {
  private final a_2<DataStore<Post>> cacheProvider;

  private final a_2<PostApi> serviceProvider;

  private final a_2<SourceProvider> repositoryProvider;

  public PhotoSourceFactory(
      a_2<DataStore<Post>> cacheProvider,
      a_2<PostApi> serviceProvider,
      a_2<SourceProvider> repositoryProvider) {
    this.cacheProvider = cacheProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call resolves all three providers again, so no instance is shared between calls.
   */
  public TopicPostsPageRepositoryImpl get() {
    return provideInstance(cacheProvider, serviceProvider, repositoryProvider);
  }

  /**
   * Static so callers can build an instance from providers without creating the factory first.
   */
  public static TopicPostsPageRepositoryImpl provideInstance(
      a_2<DataStore<Post>> cacheProvider,
      a_2<PostApi> serviceProvider,
      a_2<SourceProvider> repositoryProvider) {
    return new TopicPostsPageRepositoryImpl(
        cacheProvider.b(), serviceProvider.b(), repositoryProvider.b());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static PhotoSourceFactory create(
      a_2<DataStore<Post>> cacheProvider,
      a_2<PostApi> serviceProvider,
      a_2<SourceProvider> repositoryProvider) {
    return new PhotoSourceFactory(cacheProvider, serviceProvider, repositoryProvider);
  }
}
