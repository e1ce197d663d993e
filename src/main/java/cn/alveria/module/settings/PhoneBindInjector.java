/*
 * Sets two PhoneBindActivity fields from outside the activity. The repository goes into
 * accountRepository and the toast helper into toaster, each stored without a null check.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ToastHelper;

public final class PhoneBindInjector {
    public static void injectAccountRepository(PhoneBindActivity activity, AccountRepositoryImpl accountRepository) {
        activity.accountRepository = accountRepository;
    }

    public static void injectToastUtil(PhoneBindActivity activity, ToastHelper toastHelper) {
        activity.toaster = toastHelper;
    }
}
