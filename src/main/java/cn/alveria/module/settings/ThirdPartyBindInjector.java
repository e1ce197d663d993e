/*
 * Static setters that put an account repository, a toast helper and a share service into fields of
 * a ThirdPartyBindActivity; each call sets one field, so a field stays unset until its matching
 * call runs.
 */
package cn.alveria.module.settings;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ToastHelper;

/**
 * 注入器.
 *
 */
public final class ThirdPartyBindInjector {
    public static void injectRepository(ThirdPartyBindActivity target, AccountRepositoryImpl accountRepository) {
        target.accountRepository = accountRepository;
    }

    public static void injectToastHelper(ThirdPartyBindActivity target, ToastHelper toastHelper) {
        target.toastHelper = toastHelper;
    }

    public static void injectThirdPartyAuth(ThirdPartyBindActivity target, ShareService shareService) {
        target.shareService = shareService;
    }
}
