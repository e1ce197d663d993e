/*
 * Keeps the web view's auth cookie in step with the signed-in account. syncCookies initialises the
 * X5 environment once, drops any earlier subscription, then subscribes to the account. An account
 * with an authorization value sets the cookie, and one without clears all cookies. dispose drops
 * the current subscription, and the same instance can sync again afterwards.
 */
package cn.alveria.module.web.pay;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AuthCookieManager {
    private Context context;
    private AccountRepository authApi;
    private CompositeDisposable disposables;
    private boolean synced = false;

    public AuthCookieManager(Context context, AccountRepository authApi) {
        this.context = context;
        this.authApi = authApi;
        disposables = new CompositeDisposable();
    }

    public void syncCookies() {
        // The synced flag guards only initialisation, so every later call still refreshes the
        // cookie.
        if (!synced) {
            QbSdk.initX5Environment(context, null);
            synced = true;
        }

        // Clearing before subscribing keeps one live account subscription, so repeated syncs do
        // not pile up handlers that would each rewrite the cookie.
        disposables.clear();
        authApi.getAccount().subscribe(new Observer<Account>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Account account) {
                handleAccount(account);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleAccount(Account account) {
                if (TextUtils.isEmpty(account.getAuthorization())) {
                    clearCookies();
                } else {
                    setAuthCookie(account.getAuthorization());
                }
            }
        });
    }

    public void dispose() {
        disposables.clear();
    }

    private void setAuthCookie(String authorization) {
        // From API 21 the cookie manager persists changes with flush. Older versions need a
        // CookieSyncManager instance created before sync is called.
        if (Build.VERSION.SDK_INT >= 21) {
            // Domain and Path are set as attributes of the auth cookie itself.
            CookieManager.getInstance().setCookie(".app-site.example", "dface_app_authorization=" + authorization + "; Domain=.app-site.example; Path=/", null);
            CookieManager.getInstance().flush();
        } else {
            CookieManager.getInstance().setCookie(".app-site.example", "dface_app_authorization=" + authorization + "; Domain=.app-site.example; Path=/");
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    private void clearCookies() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Every cookie is removed, not just the auth one, whenever the account has no
            // authorization.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

}
