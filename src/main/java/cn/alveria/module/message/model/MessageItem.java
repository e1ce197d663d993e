/*
 * Row model for the message list. Its package-private fields are filled in directly by
 * MessageItemMapper, and its getters turn raw values into display text.
 */
package cn.alveria.module.message.model;

import cn.alveria.util.DateUtils2;

public class MessageItem {

    public int type;
    boolean postByMyself;
    boolean masterUser;
    String uid;
    String userName;
    String userAvatar;
    String text;
    int unreadCount;
    long time;

    /**
     * Zero or a negative count gives no badge, and anything over 99 is capped, for example 150
     * shows "99+".
     */
    public String getUnreadBadge() {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return unreadCount + "";
    }

    public String getText() {
        return text;
    }

    public String getTimeText() {
        // A time of zero is treated as unset and shows blank instead of a relative date.
        if (time == 0) {
            return "";
        }
        return DateUtils2.formatRelativeDateNow(time);
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isMasterUser() {
        return masterUser;
    }
}
