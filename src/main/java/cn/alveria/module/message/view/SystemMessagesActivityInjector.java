/*
 * Static setters give a SystemMessagesActivity its user and chat repositories by writing its
 * package-visible fields; both are needed before the screen resumes.
 */
package cn.alveria.module.message.view;

import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;

public final class SystemMessagesActivityInjector {
  public static void injectUserRepository(
      SystemMessagesActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectChatRepository(
      SystemMessagesActivity instance, SingleChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
