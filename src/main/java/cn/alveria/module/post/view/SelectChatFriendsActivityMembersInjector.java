/*
 * Fills a SelectChatFriendsActivity's three data sources by overload: a UserRepository goes to
 * friendsRepository, a SourceProvider to userRepository and a ChatHistoryRepository to
 * chatHistoryRepository. Each call only overwrites its own field, so order does not matter.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.user.UserRepository;

public final class SelectChatFriendsActivityMembersInjector {
  public static void inject(SelectChatFriendsActivity instance,
      UserRepository friendsRepository) {
    instance.friendsRepository = friendsRepository;
  }

  public static void inject(SelectChatFriendsActivity instance,
      SourceProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void inject(SelectChatFriendsActivity instance,
      ChatHistoryRepository chatHistoryRepository) {
    instance.chatHistoryRepository = chatHistoryRepository;
  }
}
