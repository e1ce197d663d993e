/*
 * Supplies ChatState from RepositoryProviders.newChatState, which needs no inputs, so the one
 * factory from getInstance can serve every caller. The factory holds no state, and each get()
 * calls newChatState again.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.data.repository.chat.ChatState;

import dagger.internal.Factory;

public final class ChatStateFactory implements Factory<ChatState> {
    private static final ChatStateFactory INSTANCE = new ChatStateFactory();

    @Override
    public ChatState get() {
        return provideChatState();
    }

    public ChatState provideChatState() {
        return provideChatStateFrom();
    }

    public static ChatState provideChatStateFrom() {
        return createChatState();
    }

    public static ChatStateFactory getInstance() {
        return INSTANCE;
    }

    public static ChatState createChatState() {
        return checkNotNull(RepositoryProviders.newChatState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
