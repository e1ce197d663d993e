/*
 * Builds TopicHotPostViewModel instances from four providers: shop id, name, tag and
 * PostRepository. The providers are stored at construction, and each get() asks every provider for
 * its current value, so each view model gets whatever the providers return at that moment.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.post.PostRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicHotPostViewModel_Factory 
                            implements Factory<TopicHotPostViewModel> 
{
  private final Provider<String> shopIdProvider;

  private final Provider<String> nameProvider;

  private final Provider<String> tagProvider;

  private final Provider<PostRepository> repositoryProvider;

  public TopicHotPostViewModel_Factory(Provider<String> shopIdProvider,
      Provider<String> nameProvider, Provider<String> tagProvider, Provider<
      PostRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.nameProvider = nameProvider;
    this.tagProvider = tagProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TopicHotPostViewModel get() {
    return createViewModel();
  }

  public TopicHotPostViewModel createViewModel() {
    return newInstance(shopIdProvider, nameProvider, tagProvider, repositoryProvider);
  }

  /**
   * Values are read in the order shop id, name, tag, repository, matching the constructor's
   * parameters; swapping two String providers would compile but mix up the values.
   */
  public static TopicHotPostViewModel newInstance(Provider<String> shopIdProvider,
      Provider<String> nameProvider, Provider<String> tagProvider, Provider<
      PostRepository> repositoryProvider) {
    return new TopicHotPostViewModel(shopIdProvider.get(), nameProvider.get(), 
        tagProvider.get(), repositoryProvider.get());
  }

  public static TopicHotPostViewModel_Factory create(Provider<String> shopIdProvider,
      Provider<String> nameProvider, Provider<String> tagProvider, 
      Provider<PostRepository> repositoryProvider) {
    return new TopicHotPostViewModel_Factory(shopIdProvider, nameProvider, tagProvider, 
        repositoryProvider);
  }
}
