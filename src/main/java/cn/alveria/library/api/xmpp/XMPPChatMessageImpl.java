package cn.alveria.library.api.xmpp;

import cn.alveria.library.api.XMPPChatMessage;

import com.google.gson.Gson;

/**
 * The concrete messages: each one is written to and read from JSON with Gson, field by field.
 */
public class XMPPChatMessageImpl {

    private static final Gson GSON = new Gson();

    public static class XMPPChatTextNotifyMessageImpl extends XMPPChatMessage.XMPPChatTextNotifyMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatTextNotifyMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatTextNotifyMessageImpl.class);
        }
    }

    public static class XMPPChatFollowMessageImpl extends XMPPChatMessage.XMPPChatFollowMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatFollowMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatFollowMessageImpl.class);
        }
    }

    public static class XMPPChatCouponMessageImpl extends XMPPChatMessage.XMPPChatCouponMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatCouponMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatCouponMessageImpl.class);
        }
    }

    public static class XMPPChatVoiceMessageImpl extends XMPPChatMessage.XMPPChatVoiceMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatVoiceMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatVoiceMessageImpl.class);
        }
    }

    public static class XMPPChatLogoMessageImpl extends XMPPChatMessage.XMPPChatLogoMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatLogoMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatLogoMessageImpl.class);
        }
    }

    public static class XMPPChatImageMessageImpl extends XMPPChatMessage.XMPPChatImageMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatImageMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatImageMessageImpl.class);
        }
    }

    public static class XMPPChatTextMessageImpl extends XMPPChatMessage.XMPPChatTextMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatTextMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatTextMessageImpl.class);
        }
    }

    public static class XMPPChatWebMessageImpl extends XMPPChatMessage.XMPPChatWebMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatWebMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatWebMessageImpl.class);
        }
    }

    public static class XMPPChatSystemNoticeMessageImpl extends XMPPChatMessage.XMPPChatSystemNoticeMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatSystemNoticeMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatSystemNoticeMessageImpl.class);
        }
    }

    public static class XMPPChatFeedMessageImpl extends XMPPChatMessage.XMPPChatFeedMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatFeedMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatFeedMessageImpl.class);
        }
    }

    public static class XMPPNormalVisitMessageImpl extends XMPPChatMessage.XMPPNormalVisitMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPNormalVisitMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPNormalVisitMessageImpl.class);
        }
    }

    public static class XMPPChatCommentMessageImpl extends XMPPChatMessage.XMPPChatCommentMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPChatCommentMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPChatCommentMessageImpl.class);
        }
    }

    public static class XMPPGroupChatTextNotifyMessageImpl extends XMPPChatMessage.XMPPGroupChatTextNotifyMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPGroupChatTextNotifyMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPGroupChatTextNotifyMessageImpl.class);
        }
    }

    public static class XMPPGroupChatTextMessageImpl extends XMPPChatMessage.XMPPGroupChatTextMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPGroupChatTextMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPGroupChatTextMessageImpl.class);
        }
    }

    public static class XMPPGroupImageMessageImpl extends XMPPChatMessage.XMPPGroupImageMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPGroupImageMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPGroupImageMessageImpl.class);
        }
    }

    public static class XMPPGroupCouponHintMessageImpl extends XMPPChatMessage.XMPPGroupCouponHintMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPGroupCouponHintMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPGroupCouponHintMessageImpl.class);
        }
    }

    public static class XMPPGroupCouponNotifyMessageImpl extends XMPPChatMessage.XMPPGroupCouponNotifyMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPGroupCouponNotifyMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPGroupCouponNotifyMessageImpl.class);
        }
    }

    public static class XMPPGroupWebMessageImpl extends XMPPChatMessage.XMPPGroupWebMessage {
        @Override
        public String toJson() {
            return GSON.toJson(this);
        }

        @Override
        public XMPPGroupWebMessageImpl fromJson(String json) {
            return GSON.fromJson(json, XMPPGroupWebMessageImpl.class);
        }
    }
}
