/*
 * Builds FriendFeedViewModel instances for dependency injection. get delegates to the static
 * createViewModel, and create wraps a provider in a new factory.
 */
package cn.alveria.module.feed;

import javax.inject.Provider;

import cn.alveria.data.repository.post.PostRepository;
import dagger.internal.Factory;

public final class FriendFeedViewModelFactory implements Factory<FriendFeedViewModel> {
  private final Provider<PostRepository> viewModelProvider;

  public FriendFeedViewModelFactory(Provider<PostRepository> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public FriendFeedViewModel get() {
    return createViewModel(viewModelProvider);
  }

  public static FriendFeedViewModel createViewModel(
      Provider<PostRepository> viewModelProvider) {
    // The provider is queried once per view model, so each one gets whatever PostRepository the
    // provider returns at that moment.
    return new FriendFeedViewModel(viewModelProvider.get());
  }

  public static FriendFeedViewModelFactory create(
      Provider<PostRepository> viewModelProvider) {
    return new FriendFeedViewModelFactory(viewModelProvider);
  }
}
