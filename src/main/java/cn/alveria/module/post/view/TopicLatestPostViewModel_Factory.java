/*
 * Builds TopicLatestPostViewModel instances from five providers: shop id, name, tag, category and
 * PostRepository. Dagger's get() goes through createViewModel to newInstance, which calls get() on
 * each provider at that moment, so each view model receives current values rather than values
 * captured at construction.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.post.PostRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicLatestPostViewModel_Factory 
                implements Factory<TopicLatestPostViewModel> 
{
  private final Provider<String> shopIdProvider;

  private final Provider<String> nameProvider;

  private final Provider<String> tagProvider;

  private final Provider<String> categoryProvider;

  private final Provider<PostRepository> repositoryProvider;

  public TopicLatestPostViewModel_Factory(Provider<String> shopIdProvider,
      Provider<String> nameProvider, Provider<String> tagProvider, Provider<String> 
      categoryProvider, Provider<PostRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.nameProvider = nameProvider;
    this.tagProvider = tagProvider;
    this.categoryProvider = categoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TopicLatestPostViewModel get() {
    return createViewModel();
  }

  public TopicLatestPostViewModel createViewModel() {
    return newInstance(shopIdProvider, nameProvider, tagProvider, categoryProvider, 
        repositoryProvider);
  }

  /**
   * The four String providers share one type, so only their order ties them to the constructor:
   * shop id, name, tag, category, then repository. Swapping two would compile and silently mix
   * values.
   */
  public static TopicLatestPostViewModel newInstance(Provider<String> shopIdProvider,
      Provider<String> nameProvider, Provider<String> tagProvider, Provider<String> 
      categoryProvider, Provider<PostRepository> repositoryProvider) {
    return new TopicLatestPostViewModel(shopIdProvider.get(), nameProvider.get(), 
        tagProvider.get(), categoryProvider.get(), repositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is read until get() is called.
   */
  public static TopicLatestPostViewModel_Factory create(Provider<String> shopIdProvider,
      Provider<String> nameProvider, Provider<String> tagProvider, Provider<String> 
      categoryProvider, Provider<PostRepository> repositoryProvider) {
    return new TopicLatestPostViewModel_Factory(shopIdProvider, nameProvider, tagProvider, 
        categoryProvider, repositoryProvider);
  }
}
