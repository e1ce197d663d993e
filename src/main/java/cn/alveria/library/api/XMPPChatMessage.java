/*
 * Defines the fields that every chat message shares, plus one abstract subclass per message kind.
 * Each subclass constructor sets type, so a message's kind is fixed when it is built. Concrete
 * classes supply toJson and fromJson to turn a message into text and back. MessageType ties each
 * kind to a numeric code and a string key, and parseFromKey maps a key back to its kind.
 */
package cn.alveria.library.api;

import java.util.List;

/**
 * 单聊、群聊和通知消息。具体的类在library.api.xmpp.XMPPChatMessageImpl中，它们以JSON保存和复制。
 */
public abstract class XMPPChatMessage {
    public String packetId;
    public String from;
    public String to;
    public String text;
    /**
     * Defaults to UNKNOWN. Every nested subclass overwrites it in its constructor, which runs
     * after this field initializer.
     */
    public MessageType type = MessageType.MESSAGE_TYPE__UNKNOWN;
    /**
     * Epoch milliseconds taken when the object is built, so a message rebuilt from stored data
     * carries the rebuild time until ts is set again.
     */
    public long ts = System.currentTimeMillis();
    public boolean isPostByMyself;
    public boolean isTimeShow;
    /**
     * Starts as DELIVERED, so any other status, such as DELIVERING for an outgoing message, has to
     * be set explicitly.
     */
    public MessageStatus status = MessageStatus.MESSAGE_STATUS__DELIVERED;

    public abstract String toJson();

    /**
     * The result is typed as the base class, so callers use the returned object and cast it to the
     * kind they expect.
     */
    public abstract XMPPChatMessage fromJson(String json);

    /**
     * The codes do not follow declaration order: COUPON_NOTIFY is 5 and COUPON_HINT is 4, while
     * CHAT_TEXT_NOTIFY is 19 and SYSTEM is 7. So code must use getCode, never ordinal(). Several
     * keys also differ from the constant names; for example, GROUP_TEXT has the key
     * MESSAGE_TYPE__GROUP_CHAT_TEXT.
     */
    public enum MessageType {
        MESSAGE_TYPE__GROUP_TEXT_NOTIFY(0, "MESSAGE_TYPE__GROUP_CHAT_TEXT_NOTIFY"),
        MESSAGE_TYPE__GROUP_TEXT(1, "MESSAGE_TYPE__GROUP_CHAT_TEXT"),
        MESSAGE_TYPE__GROUP_IMAGE(2, "MESSAGE_TYPE__GROUP_IMAGE"),
        MESSAGE_TYPE__GROUP_NEW_ACCOUNT(3, "MESSAGE_TYPE__GROUP_NEW_ACCOUNT"),
        MESSAGE_TYPE__GROUP_COUPON_NOTIFY(5, "MESSAGE_TYPE__GROUP_COUPON_NOTIFY"),
        MESSAGE_TYPE__GROUP_COUPON_HINT(4, "MESSAGE_TYPE__GROUP_COUPON_HINT"),
        MESSAGE_TYPE__GROUP_WEB(6, "MESSAGE_TYPE__GROUP_WEB"),
        MESSAGE_TYPE__CHAT_TEXT_NOTIFY(19, "MESSAGE_TYPE__CHAT_TEXT_NOTIFY"),
        MESSAGE_TYPE__CHAT_FOLLOW(8, "MESSAGE_TYPE__CHAT_FOLLOW"),
        MESSAGE_TYPE__CHAT_COUPON(10, "MESSAGE_TYPE__CHAT_COUPON"),
        MESSAGE_TYPE__CHAT_VOICE(11, "MESSAGE_TYPE__CHAT_VOICE"),
        MESSAGE_TYPE__CHAT_LOGO(12, "MESSAGE_TYPE__CHAT_LOGO"),
        MESSAGE_TYPE__CHAT_IMAGE(13, "MESSAGE_TYPE__CHAT_IMAGE"),
        MESSAGE_TYPE__CHAT_TEXT(14, "MESSAGE_TYPE__CHAT_TEXT"),
        MESSAGE_TYPE__CHAT_WEB(15, "MESSAGE_TYPE__CHAT_WEB"),
        /**
         * SYSTEM, FEED, VISIT and COMMENT carry keys that differ from their constant names, and
         * parseFromKey matches only on the key text.
         */
        MESSAGE_TYPE__SYSTEM(7, "MESSAGE_TYPE__CHAT_SYSTEM"),
        MESSAGE_TYPE__FEED(9, "MESSAGE_TYPE__CHAT_FEED"),
        MESSAGE_TYPE__VISIT(16, "MESSAGE_TYPE__NORMAL_VISIT"),
        MESSAGE_TYPE__COMMENT(17, "MESSAGE_TYPE__CHAT_COMMENT"),
        MESSAGE_TYPE__UNKNOWN(18, "MESSAGE_TYPE__UNKNOWN");

        private int code;

        private String key;

        MessageType(int code, String key) {
            this.code = code;
            this.key = key;
        }

        public int getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }

        /**
         * An unlisted key reads as MESSAGE_TYPE__UNKNOWN.
         */
        public static MessageType parseFromKey(String key) {
            // Searches all twenty constants in turn, comparing with equals, so matching is exact
            // and case-sensitive. A null key matches none, because equals(null) is false, and
            // falls through to UNKNOWN.
            for (MessageType type : MessageType.values()) {
                if (type.getKey().equals(key)) {
                    return type;
                }
            }
            return MESSAGE_TYPE__UNKNOWN;
        }
    }

    public enum MessageStatus {
        MESSAGE_STATUS__DELIVER_FAILED,
        MESSAGE_STATUS__DELIVERING,
        MESSAGE_STATUS__DELIVERED,
        MESSAGE_STATUS__DISPLAYED
    }

    /**
     * Every nested class from here on follows one pattern: its constructor sets type to its kind,
     * and any fields it adds hold only that kind's data. All of them are abstract, so toJson and
     * fromJson still have to be supplied by a concrete class.
     */
    public static abstract class XMPPChatTextNotifyMessage extends XMPPChatMessage {
        public XMPPChatTextNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_TEXT_NOTIFY;
        }
    }

    public static abstract class XMPPChatFollowMessage extends XMPPChatMessage {
        public String me;
        public String user;

        public XMPPChatFollowMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_FOLLOW;
        }
    }

    public static abstract class XMPPChatCouponMessage extends XMPPChatMessage {
        public XMPPChatCouponMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_COUPON;
        }
    }

    public static abstract class XMPPChatVoiceMessage extends XMPPChatMessage {
        /**
         * seconds is a String, so a duration has to be parsed before any arithmetic.
         */
        public String seconds;
        public String soundId;
        /**
         * key is an untyped Object, unlike the other fields, so code reading it casts to whatever
         * the code that set it stored.
         */
        public Object key;
        public String localPath;
        public boolean hasPlayed;

        public XMPPChatVoiceMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_VOICE;
        }
    }

    public static abstract class XMPPChatLogoMessage extends XMPPChatMessage {
        public String imageId;

        public XMPPChatLogoMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_LOGO;
        }
    }

    public static abstract class XMPPChatImageMessage extends XMPPChatMessage {
        public String imageId;
        public Object key;
        public String localPath;
        /**
         * percent is a plain int, and this class does not hold it to any range.
         */
        public int percent;

        public XMPPChatImageMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_IMAGE;
        }
    }

    public static abstract class XMPPChatTextMessage extends XMPPChatMessage {
        public XMPPChatTextMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_TEXT;
        }
    }

    public static abstract class XMPPChatWebMessage extends XMPPChatMessage {
        public String webUrl;
        public String title;
        public String description;
        public String imageUrl;

        public XMPPChatWebMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_WEB;
        }
    }

    public static abstract class XMPPChatSystemNoticeMessage extends XMPPChatMessage {
        public String sid;
        public String sName;

        public XMPPChatSystemNoticeMessage() {
            this.type = MessageType.MESSAGE_TYPE__SYSTEM;
        }
    }

    public static abstract class XMPPChatFeedMessage extends XMPPChatMessage {
        public String imageId;

        public XMPPChatFeedMessage() {
            this.type = MessageType.MESSAGE_TYPE__FEED;
        }
    }

    public static abstract class XMPPNormalVisitMessage extends XMPPChatMessage {
        public XMPPNormalVisitMessage() {
            this.type = MessageType.MESSAGE_TYPE__VISIT;
        }
    }

    public static abstract class XMPPChatCommentMessage extends XMPPChatMessage {
        public String imageId;

        public XMPPChatCommentMessage() {
            this.type = MessageType.MESSAGE_TYPE__COMMENT;
        }
    }

    public static abstract class XMPPGroupChatTextNotifyMessage extends XMPPChatMessage {
        public String shopId;

        public XMPPGroupChatTextNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_TEXT_NOTIFY;
        }
    }

    public static abstract class XMPPGroupChatTextMessage extends XMPPChatMessage {
        public XMPPGroupChatTextMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_TEXT;
        }
    }

    public static abstract class XMPPGroupImageMessage extends XMPPChatMessage {
        public String imageId;
        /**
         * imageCount is a String and localPaths is a list, and this class does nothing to keep the
         * count and the list size in step.
         */
        public String imageCount;
        public List<String> localPaths;
        public List<String> topics;
        public int shareTo;
        public Object key;
        public int percent;
        /**
         * The group image and group coupon notify kinds each declare their own isFromCheckin, so
         * code handling both reads it through the specific type.
         */
        public boolean isFromCheckin;

        public XMPPGroupImageMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_IMAGE;
        }
    }

    public static abstract class XMPPGroupCouponHintMessage extends XMPPChatMessage {
        public XMPPGroupCouponHintMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_COUPON_HINT;
        }
    }

    public static abstract class XMPPGroupCouponNotifyMessage extends XMPPChatMessage {
        public boolean isFromCheckin;
        /**
         * hasRead starts false, as any boolean field does, until it is set.
         */
        public boolean hasRead;

        public XMPPGroupCouponNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY;
        }
    }

    public static abstract class XMPPGroupWebMessage extends XMPPChatMessage {
        public String webUrl;
        public String title;
        public String description;
        /**
         * The group web kind repeats the chat web kind's four fields, but the two share no class
         * below XMPPChatMessage, so code handling both reads each one separately.
         */
        public String imageUrl;

        public XMPPGroupWebMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_WEB;
        }
    }
}
