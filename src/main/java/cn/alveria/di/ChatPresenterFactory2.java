/*
 * Builds a GroupMessageHandler by calling AppModule2.newChatViewPresenter with a
 * ChatMessageRepository, a SingleChatRepository and a GroupChatPresenter. The constructor and
 * create only store the three providers, so no dependency is touched until get() runs. get() calls
 * provideInstance, which resolves each provider and passes the values in the same order to
 * providePresenter. providePresenter rejects a null handler with a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.GroupMessageHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterFactory2 implements Factory<GroupMessageHandler> {
    private final javax.inject.Provider<ChatMessageRepository> chatStoreProvider;
    /**
     * Supplies the SingleChatRepository that becomes the second argument of newChatViewPresenter.
     */
    private final javax.inject.Provider<SingleChatRepository> awardRepositoryProvider;
    private final javax.inject.Provider<GroupChatPresenter> presenterProvider;

    public ChatPresenterFactory2(javax.inject.Provider<ChatMessageRepository> chatStoreProvider, javax.inject.Provider<SingleChatRepository> awardRepositoryProvider, javax.inject.Provider<GroupChatPresenter> presenterProvider) {
        this.chatStoreProvider = chatStoreProvider;
        this.awardRepositoryProvider = awardRepositoryProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public GroupMessageHandler get() {
        return provideInstance(chatStoreProvider, awardRepositoryProvider, presenterProvider);
    }

    public static GroupMessageHandler provideInstance(javax.inject.Provider<ChatMessageRepository> chatStoreProvider, javax.inject.Provider<SingleChatRepository> awardRepositoryProvider, javax.inject.Provider<GroupChatPresenter> presenterProvider) {
        // Java evaluates these arguments left to right, so an exception from the chat repository
        // provider stops the call before the other two providers are asked.
        return providePresenter(chatStoreProvider.get(), awardRepositoryProvider.get(), presenterProvider.get());
    }

    public static ChatPresenterFactory2 create(javax.inject.Provider<ChatMessageRepository> chatStoreProvider, javax.inject.Provider<SingleChatRepository> awardRepositoryProvider, javax.inject.Provider<GroupChatPresenter> presenterProvider) {
        return new ChatPresenterFactory2(chatStoreProvider, awardRepositoryProvider, presenterProvider);
    }

    public static GroupMessageHandler providePresenter(ChatMessageRepository chatStore, SingleChatRepository awardRepository, GroupChatPresenter presenter) {
        // Argument order must match newChatViewPresenter's parameters, and a null handler fails
        // here with this message.
        return Preconditions.checkNotNull(AppModule2.newChatViewPresenter(chatStore, awardRepository, presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
