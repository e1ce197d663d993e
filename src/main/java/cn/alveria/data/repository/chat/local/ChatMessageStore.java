package cn.alveria.data.repository.chat.local;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.util.MessageQuery;

import java.util.List;

/**
 * Local store of chat messages, one table per chat (room or user id), keyed by packet id.
 */
public interface ChatMessageStore {

    List<XMPPChatMessage> queryMessages(MessageQuery query);

    XMPPChatMessage getMessage(String chatId, String packetId);

    void saveMessage(String chatId, XMPPChatMessage message);

    void saveMessages(String chatId, List<XMPPChatMessage> messages);

    void updateMessage(String chatId, XMPPChatMessage message);

    void updateMessages(String chatId, List<XMPPChatMessage> messages);

    void deleteMessage(String chatId, String packetId);

    void deleteMessages(String chatId, List<String> packetIds);

    void clearMessages(String chatId);
}
