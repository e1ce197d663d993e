/*
 * Callbacks the login presenter makes on its screen: leaving it, restarting or resuming a
 * countdown, switching between the login form and the phone-binding form, hiding the keyboard, and
 * showing a greeting, a warning or a message.
 */
package cn.alveria.module.login.view;

/**
 * What LoginPresenter asks of the login screen.
 */
public interface LoginView {

    void navigateBack();

    void restartCountDown();

    void resumeCountDown();

    void showLoginForm();

    void hideKeyboard();

    void showPhoneBindForm();

    void showGreeting(String nickname);

    void showWarning(String title, String content);

    void showMessage(String message);
}
