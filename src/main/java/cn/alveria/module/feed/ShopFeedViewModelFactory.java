/*
 * Builds ShopFeedViewModel instances for dependency injection. get delegates to the static
 * createViewModel, and create wraps a provider in a new factory.
 */
package cn.alveria.module.feed;

import javax.inject.Provider;

import cn.alveria.data.repository.post.PostRepository;
import dagger.internal.Factory;

public final class ShopFeedViewModelFactory implements Factory<ShopFeedViewModel> {
  private final Provider<PostRepository> viewModelProvider;

  public ShopFeedViewModelFactory(Provider<PostRepository> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ShopFeedViewModel get() {
    return createViewModel(viewModelProvider);
  }

  public static ShopFeedViewModel createViewModel(Provider<PostRepository> viewModelProvider) {
    // The provider is queried once per view model, so each one gets whatever PostRepository it
    // returns at that moment.
    return new ShopFeedViewModel(viewModelProvider.get());
  }

  public static ShopFeedViewModelFactory create(
      Provider<PostRepository> viewModelProvider) {
    return new ShopFeedViewModelFactory(viewModelProvider);
  }
}
