/*
 * Outcome callbacks for AccountPresenter's bind and unbind requests.
 */
package cn.alveria.module.settings.view;

public interface AccountView {
    void onBindSuccess();

    void onBindFailed();

    void onUnbindSuccess();

    void onUnbindFailed();

}
