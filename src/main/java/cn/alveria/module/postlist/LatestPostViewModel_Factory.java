package cn.alveria.module.postlist;

import cn.alveria.data.repository.post.PostRepository;

/**
 * Builds LatestPostViewModel; shop id and post id are both strings, so keep their providers in
 * this order or the ids swap silently.
 */
public final class LatestPostViewModel_Factory implements b.b.c_2 {
  private final javax.a.a_2<String> shopIdProvider;

  private final javax.a.a_2<String> postIdProvider;

  private final javax.a.a_2<PostRepository> repositoryProvider;

  @Override
  public Object b() {
    return get();
  }

  public LatestPostViewModel_Factory(
      javax.a.a_2<String> shopIdProvider,
      javax.a.a_2<String> postIdProvider,
      javax.a.a_2<PostRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.postIdProvider = postIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Reads all three providers again on each call, so every call builds a new view model.
   */
  public LatestPostViewModel get() {
    return provideInstance(shopIdProvider, postIdProvider, repositoryProvider);
  }

  public static LatestPostViewModel provideInstance(
      javax.a.a_2<String> shopIdProvider,
      javax.a.a_2<String> postIdProvider,
      javax.a.a_2<PostRepository> repositoryProvider) {
    // The order must match the constructor: shop id, post id, repository.
    return new LatestPostViewModel(
        shopIdProvider.b(),
        postIdProvider.b(),
        repositoryProvider.b());
  }

  public static LatestPostViewModel_Factory create(
      javax.a.a_2<String> shopIdProvider,
      javax.a.a_2<String> postIdProvider,
      javax.a.a_2<PostRepository> repositoryProvider) {
    return new LatestPostViewModel_Factory(
        shopIdProvider, postIdProvider, repositoryProvider);
  }

}
