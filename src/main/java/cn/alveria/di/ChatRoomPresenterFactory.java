/*
 * Builds a ChatMessageHandler by calling AppModule2.newGroupPresenter with six dependencies: a
 * ChatRepository, a ChatHistoryRepository, a PrivateChatPresenter and three SingleChatRepository
 * values. The constructor and create only keep the six providers. Each get() goes through
 * provideInstance, which resolves all six left to right and passes them by position to
 * providePresenter. A null from AppModule2 is rejected there with a NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.im.presenter.ChatMessageHandler;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRoomPresenterFactory implements Factory<ChatMessageHandler> {
    private final javax.inject.Provider<ChatRepository> chatProvider;
    private final javax.inject.Provider<ChatHistoryRepository> chatHelperProvider;
    private final javax.inject.Provider<PrivateChatPresenter> presenterProvider;
    /**
     * These three fields share one type, so the compiler cannot catch a swap between them. first,
     * second and third map strictly to the fourth, fifth and sixth arguments of newGroupPresenter.
     */
    private final javax.inject.Provider<SingleChatRepository> firstChatProvider;
    private final javax.inject.Provider<SingleChatRepository> secondChatProvider;
    private final javax.inject.Provider<SingleChatRepository> thirdChatProvider;

    /**
     * The parameter order here must stay the same as in create and provideInstance, because three
     * adjacent parameters have identical types.
     */
    public ChatRoomPresenterFactory(javax.inject.Provider<ChatRepository> chatProvider, javax.inject.Provider<ChatHistoryRepository> chatHelperProvider, javax.inject.Provider<PrivateChatPresenter> presenterProvider, javax.inject.Provider<SingleChatRepository> firstChatProvider, javax.inject.Provider<SingleChatRepository> secondChatProvider, javax.inject.Provider<SingleChatRepository> thirdChatProvider) {
        this.chatProvider = chatProvider;
        this.chatHelperProvider = chatHelperProvider;
        this.presenterProvider = presenterProvider;
        this.firstChatProvider = firstChatProvider;
        this.secondChatProvider = secondChatProvider;
        this.thirdChatProvider = thirdChatProvider;
    }

    @Override
    public ChatMessageHandler get() {
        return provideInstance(chatProvider, chatHelperProvider, presenterProvider, firstChatProvider, secondChatProvider, thirdChatProvider);
    }

    public static ChatMessageHandler provideInstance(javax.inject.Provider<ChatRepository> chatProvider, javax.inject.Provider<ChatHistoryRepository> chatHelperProvider, javax.inject.Provider<PrivateChatPresenter> presenterProvider, javax.inject.Provider<SingleChatRepository> firstChatProvider, javax.inject.Provider<SingleChatRepository> secondChatProvider, javax.inject.Provider<SingleChatRepository> thirdChatProvider) {
        // Arguments are matched only by position. For example, putting thirdChatProvider.get() in
        // the fourth slot would still compile but would feed the wrong repository to
        // newGroupPresenter.
        return providePresenter(chatProvider.get(), chatHelperProvider.get(), presenterProvider.get(), firstChatProvider.get(), secondChatProvider.get(), thirdChatProvider.get());
    }

    public static ChatRoomPresenterFactory create(javax.inject.Provider<ChatRepository> chatProvider, javax.inject.Provider<ChatHistoryRepository> chatHelperProvider, javax.inject.Provider<PrivateChatPresenter> presenterProvider, javax.inject.Provider<SingleChatRepository> firstChatProvider, javax.inject.Provider<SingleChatRepository> secondChatProvider, javax.inject.Provider<SingleChatRepository> thirdChatProvider) {
        return new ChatRoomPresenterFactory(chatProvider, chatHelperProvider, presenterProvider, firstChatProvider, secondChatProvider, thirdChatProvider);
    }

    /**
     * The parameter names differ from the field names (chatProvider becomes chatStore,
     * chatHelperProvider becomes historyHelper), and only position links them.
     */
    public static ChatMessageHandler providePresenter(ChatRepository chatStore, ChatHistoryRepository historyHelper, PrivateChatPresenter privateChatPresenter, SingleChatRepository chatStore2HistoryRepository, SingleChatRepository chatHelper2HistoryRepository, SingleChatRepository chatHelper3HistoryRepository) {
        // The same six values go straight through in order, and a null handler becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule2.newGroupPresenter(chatStore, historyHelper, privateChatPresenter, chatStore2HistoryRepository, chatHelper2HistoryRepository, chatHelper3HistoryRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
