package cn.alveria.data.repository.chat;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.List;

/**
 * Group message store interface; id is the group or room id used as the local table name.
 */
public interface MessageRepository {
    /**
     * 保存消息
     * @param id
     * @param chatMessage
     */
    void saveMessage(String id, XMPPChatMessage chatMessage);

    /**
     * 删除消息
     * @param id
     * @param messageId
     */
    void deleteMessage(String id, String messageId);

    /**
     * 更新消息
     *
     * @param id 分组id
     * @param chatMessage 聊天实体
     */
    void updateMessage(String id, XMPPChatMessage chatMessage);

    /**
     * With markDelivered true only unfinished messages are loaded, and delivered ones are removed
     * afterwards.
     */
    void loadMessages(boolean markDelivered, String id, Callback<List<XMPPChatMessage>> callback);
}
