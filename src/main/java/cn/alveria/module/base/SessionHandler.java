/*
 * AppBaseActivity passes level-ups to onUserLevel; for login state 2, it opens the login page once
 * checkLogin calls onProceed.
 */
package cn.alveria.module.base;

import cn.alveria.data.repository.chat.UserLevelRepository;

public interface SessionHandler {
    void onUserLevel(UserLevelRepository.UserLevelInfo levelInfo);
    void checkLogin(SessionCallback callback);

    interface SessionCallback {
        void onProceed();
    }
}
