package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.ChatHistory;
import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.List;

import rx.Observable;

/**
 * The list of recent conversations: each incoming or sent message updates its conversation.
 */
public interface ChatHistoryRepository {

    Observable<List<ChatHistory>> getHistory();

    void saveMessage(XMPPChatMessage message);

    /** Marks every message of the conversation with this uid as read. */
    void markRead(String uid);

    /** Emits the total number of unread messages over all conversations and each later change. */
    Observable<Integer> getUnreadCount();
}
