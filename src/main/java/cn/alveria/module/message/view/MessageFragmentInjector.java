/*
 * Static setters hand a MessageFragment its collaborators by writing straight into its
 * package-visible fields. Three setters take the same SingleChatRepository type for the chat,
 * friend and visitor fields. Which repository lands in which field therefore depends only on which
 * setter the caller invokes, since the parameter types cannot tell them apart.
 */
package cn.alveria.module.message.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.im.presenter.PrivateChatPresenter;

public final class MessageFragmentInjector {
  public static void injectDataRepository(
      MessageFragment instance, AccountRepositoryImpl dataRepository) {
    instance.dataRepository = dataRepository;
  }

  public static void injectChatRepository(
      MessageFragment instance, SingleChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectFriendRepository(
      MessageFragment instance, SingleChatRepository friendRepository) {
    instance.friendRepository = friendRepository;
  }

  public static void injectVisitorRepository(
      MessageFragment instance, SingleChatRepository visitorRepository) {
    instance.visitorRepository = visitorRepository;
  }

  public static void injectSystemRepository(
      MessageFragment instance, ChatHistoryRepository systemRepository) {
    instance.systemRepository = systemRepository;
  }

  public static void injectImPresenter(
      MessageFragment instance, PrivateChatPresenter imPresenter) {
    instance.imPresenter = imPresenter;
  }
}
