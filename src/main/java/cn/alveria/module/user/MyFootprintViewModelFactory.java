package cn.alveria.module.user;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.model.post.Post;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import javax.a.a_2;

/**
 * Builds a MyFootprintViewModel from four providers. Every get() creates a new instance and calls
 * b() on each provider once.
 */
public final class MyFootprintViewModelFactory implements b.b.c_2 {
  private final a_2<FootprintRepository> dataRepositoryProvider;
  private final a_2<SourceProvider> repositoryProvider;
  private final a_2<DataStore<Post>> resourceSourceProvider;
  private final a_2<GroupChatPresenter> imServiceProvider;

  public MyFootprintViewModelFactory(
      a_2<FootprintRepository> dataRepositoryProvider,
      a_2<SourceProvider> repositoryProvider,
      a_2<DataStore<Post>> resourceSourceProvider,
      a_2<GroupChatPresenter> imServiceProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourceSourceProvider = resourceSourceProvider;
    this.imServiceProvider = imServiceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public MyFootprintViewModel get() {
    return newInstance(
        dataRepositoryProvider, repositoryProvider, resourceSourceProvider, imServiceProvider);
  }

  /**
   * The provider values are passed in constructor order: footprint repository, source provider,
   * post store, group chat presenter. Swapping two providers of different types does not compile.
   */
  public static MyFootprintViewModel newInstance(
      a_2<FootprintRepository> dataRepositoryProvider,
      a_2<SourceProvider> repositoryProvider,
      a_2<DataStore<Post>> resourceSourceProvider,
      a_2<GroupChatPresenter> imServiceProvider) {
    return new MyFootprintViewModel(
        dataRepositoryProvider.b(),
        repositoryProvider.b(),
        resourceSourceProvider.b(),
        imServiceProvider.b());
  }

  /**
   * Only stores the providers, and none of them is called until get().
   */
  public static MyFootprintViewModelFactory create(
      a_2<FootprintRepository> dataRepositoryProvider,
      a_2<SourceProvider> repositoryProvider,
      a_2<DataStore<Post>> resourceSourceProvider,
      a_2<GroupChatPresenter> imServiceProvider) {
    return new MyFootprintViewModelFactory(
        dataRepositoryProvider, repositoryProvider, resourceSourceProvider, imServiceProvider);
  }
}
