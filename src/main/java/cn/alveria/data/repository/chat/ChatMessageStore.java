package cn.alveria.data.repository.chat;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.List;

import rx.Observable;

/**
 * The one-to-one conversations of the current user, one per other user id: the messages shown in
 * the chat window and the unread count of each.
 */
public interface ChatMessageStore {

    /** Stores a message whose state changed (sent, failed, received) in the user's conversation. */
    void putMessage(String userId, XMPPChatMessage message);

    /** Adds a new message to the end of the user's conversation; one from the other side counts as unread. */
    void putLastMessage(String userId, XMPPChatMessage message);

    /** The message with this packet id in the user's conversation, or null. */
    XMPPChatMessage getLastMessage(String userId, String packetId);

    /** Takes the message with this packet id out of the conversation (before it is sent again). */
    void putString(String userId, String packetId);

    /** The shown page of the conversation, oldest first, and each later change. */
    Observable<List<XMPPChatMessage>> getMessages(String userId);

    /**
     * Shows the latest size messages of the conversation, marks it read and hands the number of
     * messages shown to the callback.
     */
    void updateUnreadCount(String userId, int size, Callback<Integer> callback);

    void clearMessages(String userId);

    /** Deletes one message of the conversation. */
    void removeValue(String userId, String packetId);

    /** Lets the conversation go when its screen leaves: the next opening shows its latest page; the messages stay. */
    void remove(String userId);

    int getUnreadCount(String userId);

    void markRead(String userId);
}
