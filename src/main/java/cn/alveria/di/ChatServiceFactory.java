/*
 * Supplies ChatService instances by reading a ShopAppStateMessageStore and a ShopRepository from
 * its providers and passing them to RepositoryProviders.newChatService. Each get() reads both
 * providers again and calls the module method anew, and a null from it becomes a
 * NullPointerException.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.shop.ShopRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatServiceFactory implements Factory<ChatService> {
    private final Provider<ShopAppStateMessageStore> chatStore;

    /**
     * Second argument to RepositoryProviders.newChatService; the first is the shop app state
     * store.
     */
    private final Provider<ShopRepository> userRepository;

    @Override
    public ChatService get() {
        return provideChatService();
    }

    public ChatServiceFactory(Provider<ShopAppStateMessageStore> chatStore, Provider<ShopRepository> userRepository) {
        this.chatStore = chatStore;
        this.userRepository = userRepository;
    }

    public ChatService provideChatService() {
        return provideChatServiceFrom(chatStore, userRepository);
    }

    public static ChatService provideChatServiceFrom(Provider<ShopAppStateMessageStore> chatStore, Provider<ShopRepository> userRepository) {
        return createChatService(chatStore.get(), userRepository.get());
    }

    public static ChatServiceFactory create(Provider<ShopAppStateMessageStore> chatStore, Provider<ShopRepository> userRepository) {
        return new ChatServiceFactory(chatStore, userRepository);
    }

    public static ChatService createChatService(ShopAppStateMessageStore chatStore, ShopRepository userRepository) {
        return checkNotNull(RepositoryProviders.newChatService(chatStore, userRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
