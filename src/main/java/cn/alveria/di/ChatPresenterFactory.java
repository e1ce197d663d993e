package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.module.im.presenter.MessageDispatcher;
import javax.a.a_2;

public final class ChatPresenterFactory implements b.b.c_2 {
  private final a_2<ChatHistoryRepository> chatRepoProvider;

  private final a_2<SingleChatRepository> sendProvider;

  private final a_2<SingleChatRepository> receiveProvider;

  private final a_2<SingleChatRepository> readProvider;

  private final a_2<SingleChatRepository> deleteProvider;

  private final a_2<SingleChatRepository> syncProvider;

  private final a_2<UserLevelRepository> userProvider;

  /**
   * Despite the name, groupProvider supplies the CouponUsedRepository, and eventProvider supplies
   * the ShopChatRepository.
   */
  private final a_2<CouponUsedRepository> groupProvider;

  private final a_2<ShopChatRepository> eventProvider;

  public ChatPresenterFactory(
      a_2<ChatHistoryRepository> chatRepoProvider,
      a_2<SingleChatRepository> sendProvider,
      a_2<SingleChatRepository> receiveProvider,
      a_2<SingleChatRepository> readProvider,
      a_2<SingleChatRepository> deleteProvider,
      a_2<SingleChatRepository> syncProvider,
      a_2<UserLevelRepository> userProvider,
      a_2<CouponUsedRepository> groupProvider,
      a_2<ShopChatRepository> eventProvider) {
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
  public Object b() {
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
      a_2<ChatHistoryRepository> chatRepoProvider,
      a_2<SingleChatRepository> sendProvider,
      a_2<SingleChatRepository> receiveProvider,
      a_2<SingleChatRepository> readProvider,
      a_2<SingleChatRepository> deleteProvider,
      a_2<SingleChatRepository> syncProvider,
      a_2<UserLevelRepository> userProvider,
      a_2<CouponUsedRepository> groupProvider,
      a_2<ShopChatRepository> eventProvider) {
    // All nine providers are read in declaration order, and that order is kept in every call down
    // to newSessionPresenter.
    return provideNonNull(
        chatRepoProvider.b(),
        sendProvider.b(),
        receiveProvider.b(),
        readProvider.b(),
        deleteProvider.b(),
        syncProvider.b(),
        userProvider.b(),
        groupProvider.b(),
        eventProvider.b());
  }

  public static ChatPresenterFactory create(
      a_2<ChatHistoryRepository> chatRepoProvider,
      a_2<SingleChatRepository> sendProvider,
      a_2<SingleChatRepository> receiveProvider,
      a_2<SingleChatRepository> readProvider,
      a_2<SingleChatRepository> deleteProvider,
      a_2<SingleChatRepository> syncProvider,
      a_2<UserLevelRepository> userProvider,
      a_2<CouponUsedRepository> groupProvider,
      a_2<ShopChatRepository> eventProvider) {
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
    return b.b.h_2.a(
        AppModule2.newSessionPresenter(chatHistoryRepository, sendRepository, singleChatRepository, single, deleteRepository, groupChatRepository, userLevelRepository, couponUsedRepository, shopChatRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
