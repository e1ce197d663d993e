package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.module.im.presenter.MessageDispatcher;
import javax.inject.Provider;

public final class ChatPresenterFactory implements dagger.internal.Factory {
  private final Provider<ChatHistoryRepository> chatRepoProvider;

  private final Provider<SingleChatRepository> sendProvider;

  private final Provider<SingleChatRepository> receiveProvider;

  private final Provider<SingleChatRepository> readProvider;

  private final Provider<SingleChatRepository> deleteProvider;

  private final Provider<SingleChatRepository> syncProvider;

  private final Provider<UserLevelRepository> userProvider;

  /**
   * Despite the name, groupProvider supplies the CouponUsedRepository, and eventProvider supplies
   * the ShopChatRepository.
   */
  private final Provider<CouponUsedRepository> groupProvider;

  private final Provider<ShopChatRepository> eventProvider;

  public ChatPresenterFactory(
      Provider<ChatHistoryRepository> chatRepoProvider,
      Provider<SingleChatRepository> sendProvider,
      Provider<SingleChatRepository> receiveProvider,
      Provider<SingleChatRepository> readProvider,
      Provider<SingleChatRepository> deleteProvider,
      Provider<SingleChatRepository> syncProvider,
      Provider<UserLevelRepository> userProvider,
      Provider<CouponUsedRepository> groupProvider,
      Provider<ShopChatRepository> eventProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.sendProvider = sendProvider;
    this.receiveProvider = receiveProvider;
    this.readProvider = readProvider;
    this.deleteProvider = deleteProvider;
    this.syncProvider = syncProvider;
    this.userProvider = userProvider;
    this.groupProvider = groupProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public MessageDispatcher provide() {
    return provideInstance(
        chatRepoProvider,
        sendProvider,
        receiveProvider,
        readProvider,
        deleteProvider,
        syncProvider,
        userProvider,
        groupProvider,
        eventProvider);
  }

  public static MessageDispatcher provideInstance(
      Provider<ChatHistoryRepository> chatRepoProvider,
      Provider<SingleChatRepository> sendProvider,
      Provider<SingleChatRepository> receiveProvider,
      Provider<SingleChatRepository> readProvider,
      Provider<SingleChatRepository> deleteProvider,
      Provider<SingleChatRepository> syncProvider,
      Provider<UserLevelRepository> userProvider,
      Provider<CouponUsedRepository> groupProvider,
      Provider<ShopChatRepository> eventProvider) {
    // All nine providers are read in declaration order, and that order is kept in every call down
    // to newMessageDispatcher.
    return provideNonNull(
        chatRepoProvider.get(),
        sendProvider.get(),
        receiveProvider.get(),
        readProvider.get(),
        deleteProvider.get(),
        syncProvider.get(),
        userProvider.get(),
        groupProvider.get(),
        eventProvider.get());
  }

  public static ChatPresenterFactory create(
      Provider<ChatHistoryRepository> chatRepoProvider,
      Provider<SingleChatRepository> sendProvider,
      Provider<SingleChatRepository> receiveProvider,
      Provider<SingleChatRepository> readProvider,
      Provider<SingleChatRepository> deleteProvider,
      Provider<SingleChatRepository> syncProvider,
      Provider<UserLevelRepository> userProvider,
      Provider<CouponUsedRepository> groupProvider,
      Provider<ShopChatRepository> eventProvider) {
    return new ChatPresenterFactory(
        chatRepoProvider,
        sendProvider,
        receiveProvider,
        readProvider,
        deleteProvider,
        syncProvider,
        userProvider,
        groupProvider,
        eventProvider);
  }

  /**
   * Positions 2 to 6 are the five SingleChatRepository values, in the order send, receive, read,
   * delete, sync. The parameter names here differ from the field names, so go by position. A null
   * result fails with the message.
   */
  public static MessageDispatcher provideNonNull(
      ChatHistoryRepository chatHistoryRepository, SingleChatRepository sendRepository, SingleChatRepository singleChatRepository, SingleChatRepository single, SingleChatRepository deleteRepository, SingleChatRepository groupChatRepository, UserLevelRepository userLevelRepository, CouponUsedRepository couponUsedRepository, ShopChatRepository shopChatRepository) {
    return dagger.internal.Preconditions.checkNotNull(
        AppModule2.newMessageDispatcher(chatHistoryRepository, sendRepository, singleChatRepository, single, deleteRepository, groupChatRepository, userLevelRepository, couponUsedRepository, shopChatRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
