/*
 * Assigns the given AccountRepositoryImpl to SetNotificationActivity's accountRepository field,
 * with no other effect and no check.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.account.AccountRepositoryImpl;

public final class SetNotificationInjector {
    public static void injectAccountRepository(SetNotificationActivity activity, AccountRepositoryImpl accountRepository) {
        activity.accountRepository = accountRepository;
    }
}
