/*
 * Turns each level-up message into a UserLevelInfo and pushes it through one shared subject to
 * whoever is subscribed at that moment.
 */
package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPUserLevelUpMessage;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Relays each level-up message to the current observers; nothing is replayed.
 */
public class UserLevelRepositoryImpl implements UserLevelRepository {

    private final PublishSubject<UserLevelInfo> levelUps = PublishSubject.create();

    @Override
    public void onUserLevelUp(XMPPUserLevelUpMessage message) {
        levelUps.onNext(new UserLevelInfo(message.userId, message.userLevel));
    }

    @Override
    public Observable<UserLevelInfo> observeLevelUps() {
        // asObservable hides the subject, so observers cannot push values into it themselves.
        return levelUps.asObservable();
    }
}
