/*
 * Builds a MessageFilter through AppModule2.newChatPresenter from a ChatService, a
 * GroupMessageHandler, a ChatMessageHandler and a MessageDispatcher. The constructor stores the
 * four providers. provide() passes them to provideInstance, which reads each one and hands the
 * values to provideNonNull, where a null result is rejected. All four types differ, so the
 * compiler checks the argument order.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.module.im.presenter.ChatMessageHandler;
import cn.alveria.module.im.presenter.GroupMessageHandler;
import cn.alveria.module.im.presenter.MessageDispatcher;
import cn.alveria.module.im.presenter.MessageFilter;
import javax.inject.Provider;

public final class PresenterFactory implements dagger.internal.Factory {
  /**
   * Supplies the ChatService, the first argument of newChatPresenter.
   */
  private final Provider<ChatService> sessionProvider;

  private final Provider<GroupMessageHandler> leftPresenterProvider;

  private final Provider<ChatMessageHandler> midPresenterProvider;

  /**
   * Supplies the MessageDispatcher, passed fourth to newChatPresenter.
   */
  private final Provider<MessageDispatcher> rightPresenterProvider;

  public PresenterFactory(
      Provider<ChatService> sessionProvider,
      Provider<GroupMessageHandler> leftPresenterProvider,
      Provider<ChatMessageHandler> midPresenterProvider,
      Provider<MessageDispatcher> rightPresenterProvider) {
    this.sessionProvider = sessionProvider;
    this.leftPresenterProvider = leftPresenterProvider;
    this.midPresenterProvider = midPresenterProvider;
    this.rightPresenterProvider = rightPresenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public MessageFilter provide() {
    return provideInstance(
        sessionProvider, leftPresenterProvider, midPresenterProvider, rightPresenterProvider);
  }

  public static MessageFilter provideInstance(
      Provider<ChatService> sessionProvider,
      Provider<GroupMessageHandler> leftPresenterProvider,
      Provider<ChatMessageHandler> midPresenterProvider,
      Provider<MessageDispatcher> rightPresenterProvider) {
    // Reads the providers in the order session, left, mid, right, which is the order
    // newChatPresenter takes.
    return provideNonNull(
        sessionProvider.get(),
        leftPresenterProvider.get(),
        midPresenterProvider.get(),
        rightPresenterProvider.get());
  }

  public static PresenterFactory create(
      Provider<ChatService> sessionProvider,
      Provider<GroupMessageHandler> leftPresenterProvider,
      Provider<ChatMessageHandler> midPresenterProvider,
      Provider<MessageDispatcher> rightPresenterProvider) {
    return new PresenterFactory(
        sessionProvider, leftPresenterProvider, midPresenterProvider, rightPresenterProvider);
  }

  public static MessageFilter provideNonNull(
      ChatService session, GroupMessageHandler left, ChatMessageHandler mid, MessageDispatcher right) {
    // A null MessageFilter throws a NullPointerException with the message; null inputs are passed
    // through unchecked.
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newChatPresenter(session, left, mid, right),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
