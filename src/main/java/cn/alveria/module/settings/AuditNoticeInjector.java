/*
 * Lets code outside AuditNoticeActivity fill in its dependencies. Each static method writes one
 * argument into one non-private field, auditRepository or toastHelper, and makes no null check.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ToastHelper;

public final class AuditNoticeInjector {
    public static void injectAccountRepository(AuditNoticeActivity activity, AccountRepositoryImpl accountRepository) {
        activity.auditRepository = accountRepository;
    }

    public static void injectToastUtil(AuditNoticeActivity activity, ToastHelper toastHelper) {
        activity.toastHelper = toastHelper;
    }
}
