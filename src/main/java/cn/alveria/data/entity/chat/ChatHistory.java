/*
 * One entry in a chat list: the peer id, an optional Topic with the user's profile, the latest
 * XMPPChatMessage, its timestamp and an unread count. Name, avatar and master flag come from the
 * Topic when it is set. Otherwise they come from the message's sender fields, and are null or
 * false when neither is present.
 */
package cn.alveria.data.entity.chat;

import cn.alveria.model.topic.Topic;

public class ChatHistory {

    private String uid;

    private Topic userInfo;

    private XMPPChatMessage message;

    private long time;

    private int unreadCount;

    public String getUserName() {
        if (userInfo != null) {
            return userInfo.getName();
        } else {
            return message != null ? message.senderName : null;
        }
    }

    public String getUserAvatar() {
        if (userInfo != null) {
            return userInfo.getAvatar();
        } else {
            return message != null ? message.senderAvatar : null;
        }
    }

    public boolean isMasterUser() {
        if (userInfo != null) {
            return userInfo.isMaster();
        } else {
            // Only the value 1 counts as master, and any other number gives false.
            return message != null && message.master == 1;
        }
    }

    /**
     * The uid is taken from the message's packetId. The message must be non-null here, or reading
     * packetId throws.
     */
    public ChatHistory(XMPPChatMessage message) {
        this.uid = message.packetId;
        setMessage(message);
    }

    public ChatHistory(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * time follows the message's ts. Passing null clears the message but keeps the earlier time.
     */
    public void setMessage(XMPPChatMessage message) {
        this.message = message;
        if (this.message != null) {
            this.time = this.message.ts;
        }
    }

    public XMPPChatMessage getMessage() {
        return message;
    }

    public void setUserInfo(Topic userInfo) {
        this.userInfo = userInfo;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return time;
    }
}
