/*
 * Builds a ShopAssistantViewModel for dependency injection, taking the chat repository from a
 * provider. get asks the provider again on each call and returns a new ViewModel, and the static
 * create and provideViewModel give the same results without an existing factory.
 */
package cn.alveria.module.message.shopassistant;

import cn.alveria.data.repository.chat.SingleChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopAssistantViewModel_Factory implements Factory<ShopAssistantViewModel> {
    private final Provider<SingleChatRepository> provider;

    public ShopAssistantViewModel_Factory(Provider<SingleChatRepository> provider) {
        this.provider = provider;
    }

    @Override
    public ShopAssistantViewModel get() {
        return provideViewModel(provider);
    }

    public static ShopAssistantViewModel provideViewModel(Provider<SingleChatRepository> provider) {
        return new ShopAssistantViewModel(provider.get());
    }

    public static ShopAssistantViewModel_Factory create(Provider<SingleChatRepository> provider) {
        return new ShopAssistantViewModel_Factory(provider);
    }
}
