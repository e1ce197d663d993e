package cn.alveria.data.base.api;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import d.a.f_2;

/**
 * Chat transport exposing message streams and sending for the current user.
 */
public interface ChatService {
    f_2<XMPPChatMessage> getMessages();

    f_2<XMPPChatMessage> getIncomingMessages();

    void sendMessage(XMPPChatMessage message);

    /**
     * Selects whose messages the service handles.
     */
    void setCurrentUser(String userName);

    interface ChatEventListener {
        void onUnreadChanged(int unreadCount);
    }

}
