package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.List;

import rx.Observable;

/**
 * One local conversation of chat messages (visits, notices, comments, assistant messages...):
 * stores what arrives, hands out the list and the unread count, and marks or removes messages.
 */
public interface SingleChatRepository {

    /** The id of the conversation in the local store and the recent chat list. */
    String getConversationId();

    /** The current number of unread messages. */
    int getUnread();

    Observable<List<XMPPChatMessage>> getMessages();

    /** The stored message with this packet id, or null. */
    XMPPChatMessage getMessage(String packetId);

    void saveMessage(XMPPChatMessage message);

    void loadMessages();

    void deleteMessage(String messageId);

    void markAllRead();

    void clearConversation();

    /** Emits the number of unread messages and each later change. */
    Observable<Integer> getUnreadCount();
}
