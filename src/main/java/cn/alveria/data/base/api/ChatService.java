/*
 * Chat contract that exposes all messages and incoming messages as RxJava Observables, sends a
 * message, and sets the current user name; ChatEventListener reports unread counts as an int.
 */
package cn.alveria.data.base.api;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import io.reactivex.Observable;

public interface ChatService {
    Observable<XMPPChatMessage> getMessages();

    Observable<XMPPChatMessage> getIncomingMessages();

    void sendMessage(XMPPChatMessage message);

    void setCurrentUser(String userName);

    interface ChatEventListener {
        void onUnreadChanged(int unreadCount);
    }

}
