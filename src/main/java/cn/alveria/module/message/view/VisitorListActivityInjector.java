/*
 * Static setters give a VisitorListActivity its user and chat repositories by writing its
 * package-visible fields before the list resumes and binds rows.
 */
package cn.alveria.module.message.view;

import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;

public final class VisitorListActivityInjector {
  public static void injectUserRepository(
      VisitorListActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectChatRepository(
      VisitorListActivity instance, SingleChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
