/*
 * Dagger factory that produces a new LianAssistantViewModel on each get call, using a repository
 * taken from the provider at that moment. The static create and createViewModel helpers let
 * callers build the factory or the view model directly.
 */
package cn.alveria.module.message.lianassistant;

import dagger.internal.Factory;

import cn.alveria.data.repository.chat.SingleChatRepository;

import javax.inject.Provider;

public final class LianAssistantViewModelFactory
    implements Factory<LianAssistantViewModel> {

  private final Provider<SingleChatRepository> viewModelProvider;

  public LianAssistantViewModelFactory(Provider<SingleChatRepository> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override public LianAssistantViewModel get() {
    return createViewModel(viewModelProvider);
  }

  public static LianAssistantViewModelFactory create(
      Provider<SingleChatRepository> viewModelProvider) {
    return new LianAssistantViewModelFactory(viewModelProvider);
  }

  public static LianAssistantViewModel createViewModel(
      Provider<SingleChatRepository> viewModelProvider) {
    return new LianAssistantViewModel(viewModelProvider.get());
  }
}
