/*
 * Presenter for account binding actions. It forwards a phone number, or a phone and a code, to
 * AccountRepositoryImpl and turns each repository callback into an AccountView result. Errors go
 * through ErrorHandler before the view is told of the failure. The lifecycle methods are empty
 * hooks.
 */
package cn.alveria.module.settings.presenter;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.settings.view.AccountView;
import cn.alveria.util.ErrorHandler;

public class AccountPresenter {

    protected AccountRepositoryImpl repository;
    protected AccountView view;
    protected Context context;
    protected Context appContext;

    public AccountPresenter(Context context, AccountView view, AccountRepositoryImpl repository) {
        // Keeps the application context beside the given context; the repository calls receive the
        // given context, not this one.
        this.appContext = context.getApplicationContext();
        this.context = context;
        this.view = view;
        this.repository = repository;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Requests a code for the phone through sendCode. Success reports onBindSuccess and failure
     * reports onBindFailed.
     */
    public void bindThirdParty(final String phone) {
        repository.sendCode(context,phone, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Results that arrive while view is null are dropped, so a subclass can clear view
                // to stop UI updates after teardown.
                if (view == null) {
                    return;
                }
                view.onBindSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                // ErrorHandler shows the error first; the view is then told only that the bind
                // failed.
                ErrorHandler.showError(throwable);
                view.onBindFailed();
            }
        });
    }

    /**
     * Calls the repository's changePhone with the phone and code; the result maps to the unbind
     * callbacks.
     */
    public void unbindThirdParty(String phone, String code) {
        repository.changePhone(context, phone, code, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (view == null) {
                    return;
                }
                view.onUnbindSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                // Uses the same null guard and the same error order as bindThirdParty.
                if (view == null) {
                    return;
                }
                ErrorHandler.showError(throwable);
                view.onUnbindFailed();
            }
        });
    }
}
