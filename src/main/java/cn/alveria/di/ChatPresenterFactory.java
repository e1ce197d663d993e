/*
 * Assembles a MessageDispatcher from nine repositories: a ChatHistoryRepository, five
 * SingleChatRepository sources, a UserLevelRepository, a CouponUsedRepository and a
 * ShopChatRepository. The constructor stores the nine providers. provide() hands them to
 * provideInstance, which reads each one and passes the values to provideNonNull; that method calls
 * AppModule2.newMessageDispatcher and throws on a null result. Five providers share one type, so
 * only their position tells them apart, and the argument order must stay the same from the
 * constructor through to newMessageDispatcher.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.module.im.presenter.MessageDispatcher;
import javax.inject.Provider;

public final class ChatPresenterFactory implements dagger.internal.Factory {
  /**
   * Supplies the ChatHistoryRepository, the first argument of newMessageDispatcher.
   */
  private final Provider<ChatHistoryRepository> chatRepoProvider;

  /**
   * This field and the next four have the same type. Swapping any two of them still compiles but
   * wires the wrong repository into that slot.
   */
  private final Provider<SingleChatRepository> visitRepositoryProvider;

  private final Provider<SingleChatRepository> noticeRepositoryProvider;

  private final Provider<SingleChatRepository> commentRepositoryProvider;

  private final Provider<SingleChatRepository> feedRepositoryProvider;

  /**
   * Fifth and last SingleChatRepository; it fills position 6.
   */
  private final Provider<SingleChatRepository> serviceNoticeRepositoryProvider;

  /**
   * Positions 7 to 9 take three different types, so a mix-up among them fails to compile.
   */
  private final Provider<UserLevelRepository> userLevelRepositoryProvider;

  private final Provider<CouponUsedRepository> couponUsedRepositoryProvider;

  private final Provider<ShopChatRepository> shopChatRepositoryProvider;

  public ChatPresenterFactory(
      Provider<ChatHistoryRepository> chatRepoProvider,
      Provider<SingleChatRepository> visitRepositoryProvider,
      Provider<SingleChatRepository> noticeRepositoryProvider,
      Provider<SingleChatRepository> commentRepositoryProvider,
      Provider<SingleChatRepository> feedRepositoryProvider,
      Provider<SingleChatRepository> serviceNoticeRepositoryProvider,
      Provider<UserLevelRepository> userLevelRepositoryProvider,
      Provider<CouponUsedRepository> couponUsedRepositoryProvider,
      Provider<ShopChatRepository> shopChatRepositoryProvider) {
    // These are plain assignments. No provider is called until provide() runs, so building the
    // factory never builds a repository.
    this.chatRepoProvider = chatRepoProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.serviceNoticeRepositoryProvider = serviceNoticeRepositoryProvider;
    this.userLevelRepositoryProvider = userLevelRepositoryProvider;
    this.couponUsedRepositoryProvider = couponUsedRepositoryProvider;
    this.shopChatRepositoryProvider = shopChatRepositoryProvider;
  }

  @Override
  public Object get() {
    // Untyped entry point required by the Factory interface; it returns the MessageDispatcher from
    // provide().
    return provide();
  }

  /**
   * Each call reads all nine providers again, so whether two dispatchers share repositories
   * depends on those providers.
   */
  public MessageDispatcher provide() {
    // Passes the stored providers, not their values, so each get() happens inside provideInstance.
    return provideInstance(
        chatRepoProvider,
        visitRepositoryProvider,
        noticeRepositoryProvider,
        commentRepositoryProvider,
        feedRepositoryProvider,
        serviceNoticeRepositoryProvider,
        userLevelRepositoryProvider,
        couponUsedRepositoryProvider,
        shopChatRepositoryProvider);
  }

  public static MessageDispatcher provideInstance(
      Provider<ChatHistoryRepository> chatRepoProvider,
      Provider<SingleChatRepository> visitRepositoryProvider,
      Provider<SingleChatRepository> noticeRepositoryProvider,
      Provider<SingleChatRepository> commentRepositoryProvider,
      Provider<SingleChatRepository> feedRepositoryProvider,
      Provider<SingleChatRepository> serviceNoticeRepositoryProvider,
      Provider<UserLevelRepository> userLevelRepositoryProvider,
      Provider<CouponUsedRepository> couponUsedRepositoryProvider,
      Provider<ShopChatRepository> shopChatRepositoryProvider) {
    // All nine providers are read in declaration order, and that order is kept in every call down
    // to newMessageDispatcher.
    return provideNonNull(
        chatRepoProvider.get(),
        visitRepositoryProvider.get(),
        noticeRepositoryProvider.get(),
        commentRepositoryProvider.get(),
        feedRepositoryProvider.get(),
        serviceNoticeRepositoryProvider.get(),
        userLevelRepositoryProvider.get(),
        couponUsedRepositoryProvider.get(),
        shopChatRepositoryProvider.get());
  }

  public static ChatPresenterFactory create(
      Provider<ChatHistoryRepository> chatRepoProvider,
      Provider<SingleChatRepository> visitRepositoryProvider,
      Provider<SingleChatRepository> noticeRepositoryProvider,
      Provider<SingleChatRepository> commentRepositoryProvider,
      Provider<SingleChatRepository> feedRepositoryProvider,
      Provider<SingleChatRepository> serviceNoticeRepositoryProvider,
      Provider<UserLevelRepository> userLevelRepositoryProvider,
      Provider<CouponUsedRepository> couponUsedRepositoryProvider,
      Provider<ShopChatRepository> shopChatRepositoryProvider) {
    // Same effect as the constructor. The argument order here must match the field order, or two
    // SingleChatRepository sources are swapped with no compile error.
    return new ChatPresenterFactory(
        chatRepoProvider,
        visitRepositoryProvider,
        noticeRepositoryProvider,
        commentRepositoryProvider,
        feedRepositoryProvider,
        serviceNoticeRepositoryProvider,
        userLevelRepositoryProvider,
        couponUsedRepositoryProvider,
        shopChatRepositoryProvider);
  }

  /**
   * Positions 2 to 6 are the five SingleChatRepository values, in the order visit, notice, comment,
   * feed, service notice. A null result fails with the message.
   */
  public static MessageDispatcher provideNonNull(
      ChatHistoryRepository chatHistoryRepository, SingleChatRepository visitRepository, SingleChatRepository noticeRepository, SingleChatRepository commentRepository, SingleChatRepository feedRepository, SingleChatRepository serviceNoticeRepository, UserLevelRepository userLevelRepository, CouponUsedRepository couponUsedRepository, ShopChatRepository shopChatRepository) {
    // A null from any provider is still passed on; only the dispatcher itself is checked for null.
    return dagger.internal.Preconditions.checkNotNull(
        AppModule2.newMessageDispatcher(chatHistoryRepository, visitRepository, noticeRepository, commentRepository, feedRepository, serviceNoticeRepository, userLevelRepository, couponUsedRepository, shopChatRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
