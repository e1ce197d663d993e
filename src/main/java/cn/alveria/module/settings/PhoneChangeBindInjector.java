/*
 * Sets PhoneChangeBindActivity's presenter and toast helper from outside it, putting the
 * AccountPresenter in changePresenter and the ToastHelper in toaster; each call only assigns one
 * field.
 */
package cn.alveria.module.settings;

import cn.alveria.module.settings.presenter.AccountPresenter;
import cn.alveria.util.ToastHelper;

public final class PhoneChangeBindInjector {
    public static void injectPhoneChangePresenter(PhoneChangeBindActivity activity, AccountPresenter presenter) {
        activity.changePresenter = presenter;
    }

    public static void injectToastUtil(PhoneChangeBindActivity activity, ToastHelper toastHelper) {
        activity.toaster = toastHelper;
    }
}
