/*
 * Dagger factory that supplies MyFootprintViewModel instances from a footprint repository, a
 * source provider, a post data store and a group chat presenter. create() and the constructor only
 * keep the providers, and get() hands them to the static newInstance(). newInstance() is where
 * they are finally read and passed to the view model constructor, in that order.
 */
package cn.alveria.module.user;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import javax.inject.Provider;

/**
 * Builds a MyFootprintViewModel from four providers. Every get() creates a new instance and calls
 * get() on each provider once.
 */
public final class MyFootprintViewModelFactory implements dagger.internal.Factory {
  /**
   * The four providers are final and set once in the constructor; nothing is read from them before
   * get() or newInstance() runs.
   */
  private final Provider<FootprintRepository> dataRepositoryProvider;
  private final Provider<SourceProvider> repositoryProvider;
  private final Provider<DataStore<Post>> resourceSourceProvider;
  private final Provider<GroupChatPresenter> imServiceProvider;

  public MyFootprintViewModelFactory(
      Provider<FootprintRepository> dataRepositoryProvider,
      Provider<SourceProvider> repositoryProvider,
      Provider<DataStore<Post>> resourceSourceProvider,
      Provider<GroupChatPresenter> imServiceProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourceSourceProvider = resourceSourceProvider;
    this.imServiceProvider = imServiceProvider;
  }

  /**
   * Whether two view models share a dependency depends on each provider: a scoped provider yields
   * the same object, an unscoped one yields a new object.
   */
  public MyFootprintViewModel get() {
    return newInstance(
        dataRepositoryProvider, repositoryProvider, resourceSourceProvider, imServiceProvider);
  }

  /**
   * Static, so a caller holding the providers can build a view model without a factory; a provider
   * that returns null passes that null to the constructor unchecked.
   */
  public static MyFootprintViewModel newInstance(
      Provider<FootprintRepository> dataRepositoryProvider,
      Provider<SourceProvider> repositoryProvider,
      Provider<DataStore<Post>> resourceSourceProvider,
      Provider<GroupChatPresenter> imServiceProvider) {
    return new MyFootprintViewModel(
        dataRepositoryProvider.get(),
        repositoryProvider.get(),
        resourceSourceProvider.get(),
        imServiceProvider.get());
  }

  /**
   * Does the same as calling the constructor directly.
   */
  public static MyFootprintViewModelFactory create(
      Provider<FootprintRepository> dataRepositoryProvider,
      Provider<SourceProvider> repositoryProvider,
      Provider<DataStore<Post>> resourceSourceProvider,
      Provider<GroupChatPresenter> imServiceProvider) {
    return new MyFootprintViewModelFactory(
        dataRepositoryProvider, repositoryProvider, resourceSourceProvider, imServiceProvider);
  }
}
