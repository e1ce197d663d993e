/*
 * Declares the level-up channel: messages go in through onUserLevelUp and come out of
 * observeLevelUps as UserLevelInfo values.
 */
package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPUserLevelUpMessage;

import rx.Observable;

/**
 * Level-up notices from chat: the message dispatcher hands them in, open screens observe them.
 */
public interface UserLevelRepository {

    void onUserLevelUp(XMPPUserLevelUpMessage message);

    Observable<UserLevelInfo> observeLevelUps();

    /**
     * Immutable pair of user id and level string; both fields are set only by the constructor.
     */
    class UserLevelInfo {
        private final String userId;
        private final String userLevel;

        public UserLevelInfo(String userId, String userLevel) {
            this.userId = userId;
            this.userLevel = userLevel;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLevel() {
            return userLevel;
        }
    }
}
