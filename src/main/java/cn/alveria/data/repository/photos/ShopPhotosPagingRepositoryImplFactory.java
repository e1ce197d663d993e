/*
 * Dagger factory that builds ShopPhotosPagingRepositoryImpl from three providers: the Post cache,
 * ShopApi and SourceProvider. get() delegates to provideInstance, which asks each provider for a
 * value and passes the values to the constructor, so each get() call creates a new instance.
 */
package cn.alveria.data.repository.photos;

import dagger.internal.Factory;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import javax.inject.Provider;

public final class ShopPhotosPagingRepositoryImplFactory implements Factory<ShopPhotosPagingRepositoryImpl> {
  private final Provider<DataStore<Post>> cacheProvider;

  private final Provider<ShopApi> serviceProvider;

  private final Provider<SourceProvider> repositoryProvider;

  public ShopPhotosPagingRepositoryImplFactory(
      Provider<DataStore<Post>> cacheProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> repositoryProvider) {
    this.cacheProvider = cacheProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public ShopPhotosPagingRepositoryImpl get() {
    return provideInstance(cacheProvider, serviceProvider, repositoryProvider);
  }

  /**
   * Static, so a caller holding the three providers can build an instance without first creating a
   * factory.
   */
  public static ShopPhotosPagingRepositoryImpl provideInstance(
      Provider<DataStore<Post>> cacheProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> repositoryProvider) {
    return new ShopPhotosPagingRepositoryImpl(
        cacheProvider.get(), serviceProvider.get(), repositoryProvider.get());
  }

  /**
   * Stores the providers without calling any of them; values are pulled only when get() or
   * provideInstance runs.
   */
  public static ShopPhotosPagingRepositoryImplFactory create(
      Provider<DataStore<Post>> cacheProvider,
      Provider<ShopApi> serviceProvider,
      Provider<SourceProvider> repositoryProvider) {
    return new ShopPhotosPagingRepositoryImplFactory(
        cacheProvider, serviceProvider, repositoryProvider);
  }
}
