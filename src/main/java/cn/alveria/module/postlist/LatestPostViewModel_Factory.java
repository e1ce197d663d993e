/*
 * Builds LatestPostViewModel from three providers: shop id, post id and post repository. get reads
 * all three again on each call and passes them to the constructor in that order. The static create
 * and provideInstance let callers build the factory, or a view model, without holding an instance.
 */
package cn.alveria.module.postlist;

import cn.alveria.data.repository.post.PostRepository;

public final class LatestPostViewModel_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<String> shopIdProvider;

  /**
   * Both id providers have the type String, so only their position tells them apart; swapping them
   * would pass the post id as the shop id.
   */
  private final javax.inject.Provider<String> postIdProvider;

  private final javax.inject.Provider<PostRepository> repositoryProvider;

  public LatestPostViewModel_Factory(
      javax.inject.Provider<String> shopIdProvider,
      javax.inject.Provider<String> postIdProvider,
      javax.inject.Provider<PostRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.postIdProvider = postIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public LatestPostViewModel get() {
    return provideInstance(shopIdProvider, postIdProvider, repositoryProvider);
  }

  public static LatestPostViewModel provideInstance(
      javax.inject.Provider<String> shopIdProvider,
      javax.inject.Provider<String> postIdProvider,
      javax.inject.Provider<PostRepository> repositoryProvider) {
    return new LatestPostViewModel(
        shopIdProvider.get(),
        postIdProvider.get(),
        repositoryProvider.get());
  }

  public static LatestPostViewModel_Factory create(
      javax.inject.Provider<String> shopIdProvider,
      javax.inject.Provider<String> postIdProvider,
      javax.inject.Provider<PostRepository> repositoryProvider) {
    return new LatestPostViewModel_Factory(
        shopIdProvider, postIdProvider, repositoryProvider);
  }

}
