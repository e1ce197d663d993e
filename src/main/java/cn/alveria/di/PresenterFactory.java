package cn.alveria.di;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.module.im.presenter.ChatMessageHandler;
import cn.alveria.module.im.presenter.GroupMessageHandler;
import cn.alveria.module.im.presenter.MessageDispatcher;
import cn.alveria.module.im.presenter.MessageFilter;
import javax.a.a_2;

public final class PresenterFactory implements b.b.c_2 {
  private final a_2<ChatService> sessionProvider;

  private final a_2<GroupMessageHandler> leftPresenterProvider;

  private final a_2<ChatMessageHandler> midPresenterProvider;

  private final a_2<MessageDispatcher> rightPresenterProvider;

  public PresenterFactory(
      a_2<ChatService> sessionProvider,
      a_2<GroupMessageHandler> leftPresenterProvider,
      a_2<ChatMessageHandler> midPresenterProvider,
      a_2<MessageDispatcher> rightPresenterProvider) {
    this.sessionProvider = sessionProvider;
    this.leftPresenterProvider = leftPresenterProvider;
    this.midPresenterProvider = midPresenterProvider;
    this.rightPresenterProvider = rightPresenterProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public MessageFilter provide() {
    return provideInstance(
        sessionProvider, leftPresenterProvider, midPresenterProvider, rightPresenterProvider);
  }

  public static MessageFilter provideInstance(
      a_2<ChatService> sessionProvider,
      a_2<GroupMessageHandler> leftPresenterProvider,
      a_2<ChatMessageHandler> midPresenterProvider,
      a_2<MessageDispatcher> rightPresenterProvider) {
    // Every call resolves all four providers, so any provider that is unscoped yields a new
    // handler each time a filter is built.
    return provideNonNull(
        sessionProvider.b(),
        leftPresenterProvider.b(),
        midPresenterProvider.b(),
        rightPresenterProvider.b());
  }

  public static PresenterFactory create(
      a_2<ChatService> sessionProvider,
      a_2<GroupMessageHandler> leftPresenterProvider,
      a_2<ChatMessageHandler> midPresenterProvider,
      a_2<MessageDispatcher> rightPresenterProvider) {
    return new PresenterFactory(
        sessionProvider, leftPresenterProvider, midPresenterProvider, rightPresenterProvider);
  }

  /**
   * The session comes first and then left, mid and right, matching the parameter order of
   * newChatPresenter. A null result fails with the message.
   */
  public static MessageFilter provideNonNull(
      ChatService session, GroupMessageHandler left, ChatMessageHandler mid, MessageDispatcher right) {
    return b.b.h_2.a(AppModule2.newChatPresenter(session, left, mid, right),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
