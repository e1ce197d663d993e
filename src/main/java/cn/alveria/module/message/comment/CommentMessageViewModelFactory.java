/*
 * Dagger factory that builds a new CommentMessageViewModel on every get call and pulls a
 * repository from the provider each time. The static create and createViewModel methods give the
 * same results without holding an instance.
 */
package cn.alveria.module.message.comment;

import dagger.internal.Factory;

import cn.alveria.data.repository.chat.SingleChatRepository;

import javax.inject.Provider;

public final class CommentMessageViewModelFactory implements Factory<CommentMessageViewModel> {

  /**
   * Supplies the SingleChatRepository passed to each new view model.
   */
  private final Provider<SingleChatRepository> viewModelProvider;

  public CommentMessageViewModelFactory(Provider<SingleChatRepository> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override public CommentMessageViewModel get() {
    return createViewModel(viewModelProvider);
  }

  public static CommentMessageViewModelFactory create(
      Provider<SingleChatRepository> viewModelProvider) {
    return new CommentMessageViewModelFactory(viewModelProvider);
  }

  public static CommentMessageViewModel createViewModel(
      Provider<SingleChatRepository> viewModelProvider) {
    return new CommentMessageViewModel(viewModelProvider.get());
  }
}
