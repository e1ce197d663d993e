package cn.alveria.module.feed;

import cn.alveria.data.repository.chat.SingleChatRepository;

/**
 * Copies the given SingleChatRepository into FeedActivity's package-private field, so injection
 * code can set it from outside the class.
 */
public final class FeedActivityInjector {
    public static void injectChatRepository(FeedActivity instance,
            SingleChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }
}
