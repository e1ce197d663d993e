package cn.alveria.data.repository.chat;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;

import rx.Observable;

import java.util.List;

/**
 * Messages of group chat rooms: kept locally per room id, paged in from the room API.
 */
public interface ChatMessageRepository {
    void saveMessage(String roomId, XMPPChatMessage message);

    void deleteMessage(String roomId, String messageId);

    void updateMessage(String roomId, XMPPChatMessage message);

    Observable<List<XMPPChatMessage>> getMessages(String roomId);

    void loadMessages(String roomId, int pageSize, Callback<Integer> callback);

    void loadMoreMessages(String roomId, int pageSize, Callback<Integer> callback);

    XMPPChatMessage getMessage(String roomId, String packetId);

    void clearConversation(String roomId);
}
