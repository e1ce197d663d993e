package cn.alveria.module.im.presenter;

/**
 * Opens the chat screens.
 */
public interface ImNavigator {

    /** Opens the one-to-one chat with this user; without a signed-in user the login screen. */
    void openChat(String userId);
}
