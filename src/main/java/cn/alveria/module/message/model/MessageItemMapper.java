/*
 * Converts ChatHistory entities into MessageItem rows. User fields and counts are copied as they
 * are, and the row type comes from the uid. Each reserved uid maps to a fixed type code, and any
 * other uid becomes type 1. When an entity has no message, the row gets empty text and is not
 * counted as posted by the user.
 */
package cn.alveria.module.message.model;

import cn.alveria.data.entity.chat.ChatHistory;
import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageItemMapper {

    public MessageItem toItem(ChatHistory itemEntity) {
        MessageItem messageItem = new MessageItem();
        messageItem.uid = itemEntity.getUid();
        messageItem.userName = itemEntity.getUserName();
        messageItem.userAvatar = itemEntity.getUserAvatar();
        messageItem.masterUser = itemEntity.isMasterUser();
        messageItem.unreadCount = itemEntity.getUnreadCount();
        messageItem.time = itemEntity.getTime();
        // The uid must not be null, because a switch on a null String throws NullPointerException.
        switch (itemEntity.getUid()) {
            case "____MESSAGE_FEED_UUID":
                messageItem.type = 5;
                break;
            case "____MESSAGE_COMMENT_UUID":
                messageItem.type = 4;
                break;
            case "____MESSAGE_SYSTEM_UUID":
                messageItem.type = 3;
                break;
            case "____MESSAGE_VISIT_UUID":
                messageItem.type = 2;
                break;
            // Three different uids share type 6, so the presenter handles them all alike, for
            // example when they are clicked or deleted.
            case "____MESSAGE_COUPON_NOTICE_UUID":
                messageItem.type = 6;
                break;
            case "____MESSAGE_LIAN_ASSISTANT_UUID":
                messageItem.type = 6;
                break;
            case "____MESSAGE_AWARD_UUID":
                messageItem.type = 6;
                break;
            // Any uid that is not reserved, such as another user's id, becomes type 1.
            default:
                messageItem.type = 1;
                break;
        }

        XMPPChatMessage message = itemEntity.getMessage();
        if (message == null) {
            messageItem.text = "";
            messageItem.postByMyself = false;
        } else {
            messageItem.text = message.text;
            messageItem.postByMyself = message.isPostByMyself;
        }

        return messageItem;
    }

    /**
     * Returns a new list in the same order as the input, with one row per entity.
     */
    public List<MessageItem> toItems(List<ChatHistory> itemEntities) {
        List<MessageItem> items = new ArrayList<>();
        for (ChatHistory entity : itemEntities) {
            items.add(toItem(entity));
        }
        return items;
    }

}
