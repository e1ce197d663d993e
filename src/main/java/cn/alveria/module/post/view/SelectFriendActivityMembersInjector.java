/*
 * Hands a UserRepository to a SelectFriendActivity by writing its friendRepository field directly.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.user.UserRepository;

public final class SelectFriendActivityMembersInjector {
  public static void inject(SelectFriendActivity instance, UserRepository friendsRepository) {
    instance.friendRepository = friendsRepository;
  }
}
