package cn.alveria.module.user;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.post.Post;
import javax.a.a_2;

/**
 * Every get() builds a new UserFootprintViewModel. Its constructor saves the user id on the store
 * and subscribes to post changes.
 */
public final class UserFootprintViewModelFactory implements b.b.c_2 {
  private final a_2<FootprintDataStore> footprintRepositoryProvider;

  private final a_2<SourceProvider> apiServiceProvider;

  private final a_2<DataStore<Post>> resourceSourceProvider;

  private final a_2<String> userIdProvider;

  public UserFootprintViewModelFactory(
      a_2<FootprintDataStore> footprintRepositoryProvider,
      a_2<SourceProvider> apiServiceProvider,
      a_2<DataStore<Post>> resourceSourceProvider,
      a_2<String> userIdProvider) {
    this.footprintRepositoryProvider = footprintRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.resourceSourceProvider = resourceSourceProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public UserFootprintViewModel get() {
    return newInstance(
        footprintRepositoryProvider,
        apiServiceProvider,
        resourceSourceProvider,
        userIdProvider);
  }

  /**
   * Values are read from the providers in constructor order: store, source provider, post store,
   * user id. The two String-free providers differ in type, but the id must stay last.
   */
  public static UserFootprintViewModel newInstance(
      a_2<FootprintDataStore> footprintRepositoryProvider,
      a_2<SourceProvider> apiServiceProvider,
      a_2<DataStore<Post>> resourceSourceProvider,
      a_2<String> userIdProvider) {
    return new UserFootprintViewModel(
        footprintRepositoryProvider.b(),
        apiServiceProvider.b(),
        resourceSourceProvider.b(),
        userIdProvider.b());
  }

  /**
   * Only stores the providers, and nothing is read until get().
   */
  public static UserFootprintViewModelFactory create(
      a_2<FootprintDataStore> footprintRepositoryProvider,
      a_2<SourceProvider> apiServiceProvider,
      a_2<DataStore<Post>> resourceSourceProvider,
      a_2<String> userIdProvider) {
    return new UserFootprintViewModelFactory(
        footprintRepositoryProvider,
        apiServiceProvider,
        resourceSourceProvider,
        userIdProvider);
  }
}
