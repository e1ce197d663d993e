/*
 * Writes the given UserRepository into BlackListActivity's friendRepository field and does nothing
 * else; a null argument is stored as it is.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.user.UserRepository;

public final class BlackListInjector {
    public static void injectBlackListRepository(BlackListActivity activity, UserRepository userRepository) {
        activity.friendRepository = userRepository;
    }
}
