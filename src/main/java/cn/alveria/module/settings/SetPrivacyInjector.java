/*
 * Sets SetPrivacyActivity's dependencies from outside the activity. The AccountRepositoryImpl goes
 * into the field named userRepository and the ToastHelper into toaster, each by a plain
 * assignment.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ToastHelper;

public final class SetPrivacyInjector {
    public static void injectAccountRepository(SetPrivacyActivity activity, AccountRepositoryImpl accountRepository) {
        activity.userRepository = accountRepository;
    }

    public static void injectToastUtil(SetPrivacyActivity activity, ToastHelper toastHelper) {
        activity.toaster = toastHelper;
    }
}
