/*
 * Turns a message's JSON text into the concrete message object for its type, returning null for
 * types that have no mapping.
 */
package cn.alveria.library.api.xmpp;

import cn.alveria.library.api.XMPPChatMessage;

public class Utils {
    /**
     * Each case creates an empty implementation class for the type and returns whatever its
     * fromJson returns for data. Private-chat, group and other types each have their own branch.
     * Because the switch is on an enum, passing a null type throws NullPointerException before any
     * case runs.
     */
    static XMPPChatMessage getMessageWithType(XMPPChatMessage.MessageType type, String data) {
        XMPPChatMessage msg;
        switch (type) {

            case MESSAGE_TYPE__SYSTEM:
                msg = new XMPPChatMessageImpl.XMPPChatSystemNoticeMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_TEXT_NOTIFY:
                msg = new XMPPChatMessageImpl.XMPPChatTextNotifyMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_FOLLOW:
                msg = new XMPPChatMessageImpl.XMPPChatFollowMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__FEED:
                msg = new XMPPChatMessageImpl.XMPPChatFeedMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_COUPON:
                msg = new XMPPChatMessageImpl.XMPPChatCouponMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_VOICE:
                msg = new XMPPChatMessageImpl.XMPPChatVoiceMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_LOGO:
                msg = new XMPPChatMessageImpl.XMPPChatLogoMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_IMAGE:
                msg = new XMPPChatMessageImpl.XMPPChatImageMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_TEXT:
                msg = new XMPPChatMessageImpl.XMPPChatTextMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__CHAT_WEB:
                msg = new XMPPChatMessageImpl.XMPPChatWebMessageImpl().fromJson(data);
                break;

            case MESSAGE_TYPE__GROUP_TEXT_NOTIFY:
                msg = new XMPPChatMessageImpl.XMPPGroupChatTextNotifyMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__GROUP_TEXT:
                msg = new XMPPChatMessageImpl.XMPPGroupChatTextMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__GROUP_IMAGE:
                msg = new XMPPChatMessageImpl.XMPPGroupImageMessageImpl().fromJson(data);
                break;
            // New-account group messages are parsed with the group image implementation.
            case MESSAGE_TYPE__GROUP_NEW_ACCOUNT:
                msg = new XMPPChatMessageImpl.XMPPGroupImageMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__GROUP_COUPON_HINT:
                msg = new XMPPChatMessageImpl.XMPPGroupCouponHintMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__GROUP_COUPON_NOTIFY:
                msg = new XMPPChatMessageImpl.XMPPGroupCouponNotifyMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__GROUP_WEB:
                msg = new XMPPChatMessageImpl.XMPPGroupWebMessageImpl().fromJson(data);
                break;

            case MESSAGE_TYPE__VISIT:
                msg = new XMPPChatMessageImpl.XMPPNormalVisitMessageImpl().fromJson(data);
                break;
            case MESSAGE_TYPE__COMMENT:
                msg = new XMPPChatMessageImpl.XMPPChatCommentMessageImpl().fromJson(data);
                break;

            // Unknown and any unlisted type produce null, so callers must handle a null message.
            case MESSAGE_TYPE__UNKNOWN:
                msg = null;
                break;
            default:
                msg = null;
                break;
        }
        return msg;
    }
}
