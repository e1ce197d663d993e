/*
 * Stores a SourceProvider into PhoneChangedActivity's userRepository field; the method does
 * nothing else and makes no null check.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.account.SourceProvider;

public final class PhoneChangedInjector {
    public static void injectPhoneBindRepository(PhoneChangedActivity activity, SourceProvider sourceProvider) {
        activity.userRepository = sourceProvider;
    }
}
