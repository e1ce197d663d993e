/*
 * Dagger factory for UserFootprintViewModel. create() only stores the footprint store, source
 * provider, post data store and user id providers. get() passes them to the static newInstance(),
 * which reads each one once and calls the constructor with the user id last. Each get() therefore
 * yields a separate view model that has already saved its user id and subscribed to the post
 * store.
 */
package cn.alveria.module.user;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import javax.inject.Provider;

public final class UserFootprintViewModelFactory implements dagger.internal.Factory {
  private final Provider<FootprintDataStore> footprintRepositoryProvider;

  private final Provider<SourceProvider> apiServiceProvider;

  private final Provider<DataStore<Post>> resourceSourceProvider;

  /**
   * Its value is handed to the view model constructor, which saves it into the footprint store
   * rather than keeping it.
   */
  private final Provider<String> userIdProvider;

  public UserFootprintViewModelFactory(
      Provider<FootprintDataStore> footprintRepositoryProvider,
      Provider<SourceProvider> apiServiceProvider,
      Provider<DataStore<Post>> resourceSourceProvider,
      Provider<String> userIdProvider) {
    this.footprintRepositoryProvider = footprintRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.resourceSourceProvider = resourceSourceProvider;
    this.userIdProvider = userIdProvider;
  }

  public UserFootprintViewModel get() {
    return newInstance(
        footprintRepositoryProvider,
        apiServiceProvider,
        resourceSourceProvider,
        userIdProvider);
  }

  /**
   * Static, so injected code can build the view model from providers without a factory instance.
   */
  public static UserFootprintViewModel newInstance(
      Provider<FootprintDataStore> footprintRepositoryProvider,
      Provider<SourceProvider> apiServiceProvider,
      Provider<DataStore<Post>> resourceSourceProvider,
      Provider<String> userIdProvider) {
    return new UserFootprintViewModel(
        footprintRepositoryProvider.get(),
        apiServiceProvider.get(),
        resourceSourceProvider.get(),
        userIdProvider.get());
  }

  public static UserFootprintViewModelFactory create(
      Provider<FootprintDataStore> footprintRepositoryProvider,
      Provider<SourceProvider> apiServiceProvider,
      Provider<DataStore<Post>> resourceSourceProvider,
      Provider<String> userIdProvider) {
    return new UserFootprintViewModelFactory(
        footprintRepositoryProvider,
        apiServiceProvider,
        resourceSourceProvider,
        userIdProvider);
  }
}
