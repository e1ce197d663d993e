/*
 * Entry in a conversation list that combines the last chat message, an optional user profile and
 * an unread count. Name, avatar and master status come from the profile when one is set, fall back
 * to the message's sender fields, and are null or false when neither is present. The time value
 * follows the latest message passed in.
 */
package cn.alveria.data.base.entity.chat;

import cn.alveria.data.base.entity.user.UserInfoBasicModel;
import cn.alveria.data.entity.chat.XMPPChatMessage;

public class ChatHistory {

    private String uid;

    private XMPPChatMessage message;

    private long time;
    private UserInfoBasicModel userInfo;

    private int unreadCount;

    /**
     * The message must not be null, because its packetId becomes the entry's uid before setMessage
     * copies its timestamp.
     */
    public ChatHistory(XMPPChatMessage message) {
        uid = message.packetId;
        setMessage(message);
    }

    public ChatHistory(String uid) {
        super();
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        // 优先使用userInfo中的名字
        if (userInfo != null) {
            return userInfo.getName();
        } else if (message != null) {
            return message.senderName;
        }
        return null;
    }

    public String getUserAvatar() {
        // 优先使用userInfo中的头像
        if (userInfo != null) {
            return userInfo.getLogoThumb2();
        } else if (message != null) {
            return message.senderAvatar;
        }
        return null;
    }

    public boolean isMasterUser() {
        if (userInfo != null) {
            return userInfo.isMasterUser();
        } else if (message != null) {
            return message.master == 1;
        } else {
            return false;
        }
    }

    /**
     * Passing null clears the message but keeps the earlier time, so getTime still reports the
     * last message's ts.
     */
    public void setMessage(XMPPChatMessage msg) {
        message = msg;
        if (msg != null) {
            time = msg.ts;
        }
    }

    public XMPPChatMessage getMessage() {
        return message;
    }

    public void setUserInfo(UserInfoBasicModel userInfo) {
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
