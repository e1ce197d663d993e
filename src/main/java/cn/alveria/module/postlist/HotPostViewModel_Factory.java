/*
 * Builds HotPostViewModel from two providers, one for the shop id and one for the post repository.
 * Each get call reads both providers again and constructs a new view model, so any reuse is left
 * to the providers or to the view-model store.
 */
package cn.alveria.module.postlist;

import cn.alveria.data.repository.post.PostRepository;

public final class HotPostViewModel_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider<String> shopIdProvider;

  private final javax.inject.Provider<PostRepository> repositoryProvider;

  public HotPostViewModel_Factory(
      javax.inject.Provider<String> shopIdProvider, javax.inject.Provider<PostRepository> repositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public HotPostViewModel get() {
    return provideInstance(shopIdProvider, repositoryProvider);
  }

  public static HotPostViewModel provideInstance(
      javax.inject.Provider<String> shopIdProvider, javax.inject.Provider<PostRepository> repositoryProvider) {
    // Reads the shop id provider first and the repository second, matching the order of the
    // constructor's parameters.
    return new HotPostViewModel(shopIdProvider.get(), repositoryProvider.get());
  }

  public static HotPostViewModel_Factory create(
      javax.inject.Provider<String> shopIdProvider, javax.inject.Provider<PostRepository> repositoryProvider) {
    return new HotPostViewModel_Factory(shopIdProvider, repositoryProvider);
  }

}
