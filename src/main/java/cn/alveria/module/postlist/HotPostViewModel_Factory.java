package cn.alveria.module.postlist;

import cn.alveria.data.repository.post.PostRepository;

/**
 * Builds HotPostViewModel from providers; each get reads both providers again, so a new view model
 * is made every call.
 */
public final class HotPostViewModel_Factory implements b.b.c_2 {
  private final javax.a.a_2<String> shopIdProvider;

  private final javax.a.a_2<PostRepository> repositoryProvider;

  @Override
  public Object b() {
    return get();
  }

  public HotPostViewModel_Factory(
      javax.a.a_2<String> shopIdProvider, javax.a.a_2<PostRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public HotPostViewModel get() {
    return provideInstance(shopIdProvider, repositoryProvider);
  }

  public static HotPostViewModel provideInstance(
      javax.a.a_2<String> shopIdProvider, javax.a.a_2<PostRepository> repositoryProvider) {
    // Arguments go in constructor order: shop id first, then repository.
    return new HotPostViewModel(shopIdProvider.b(), repositoryProvider.b());
  }

  /**
   * Static entry point so a caller can build the factory from the two providers without calling
   * the constructor itself.
   */
  public static HotPostViewModel_Factory create(
      javax.a.a_2<String> shopIdProvider, javax.a.a_2<PostRepository> repositoryProvider) {
    return new HotPostViewModel_Factory(shopIdProvider, repositoryProvider);
  }

}
