/*
 * Turns a message type plus its JSON into the matching concrete XMPPChatMessage subclass, choosing
 * one Gson TypeToken per type in parseMessage. Most types decode as they are; the group-image and
 * voice branches then fill derived fields from string fields that the JSON carried. toJson
 * serializes any message with the shared Gson, and normalize chains the two, so a message comes
 * back as the subclass its type calls for, with any missing derived fields filled. The injected
 * Gson is the only state and every method uses it.
 */
package cn.alveria.data.repository.chat.util;

import android.text.TextUtils;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

/**
 * 聊天消息转换器，类似不同格式聊天消息的Json转化Mapper
 */


public class ChatMessageJsonMapper {

    /**
     * Injected rather than created here, so decoding and encoding both follow the caller's Gson
     * configuration.
     */
    private Gson gson;

    public ChatMessageJsonMapper(Gson gson) {
        this.gson = gson;
    }

    /**
     * Returns null when type is null or matches no case below; otherwise returns whatever Gson
     * yields, which is null for a null json string. The TypeToken in each case alone decides the
     * runtime class, so the type value must match the JSON's shape; fields the chosen class lacks
     * are ignored by Gson.
     */
    public XMPPChatMessage parseMessage(XMPPChatMessage.MessageType type, String json) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case MESSAGE_TYPE__GROUP_COUPON_HINT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupCouponHintMessage>() {
                }.getType());
            case MESSAGE_TYPE__COMMENT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatCommentMessage>() {
                }.getType());
            case MESSAGE_TYPE__COUPON_USED_NOTIFY:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPCouponUsedNotifyMessage>() {
                }.getType());
            case MESSAGE_TYPE__GROUP_COUPON_NOTIFY:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupCouponNotifyMessage>() {
                }.getType());

            // The braces give this case its own scope, so its local message does not clash with
            // the one declared in the voice case; fields of the result are read at once, so json
            // here must decode to an object, not null.
            case MESSAGE_TYPE__GROUP_IMAGE: {
                XMPPChatMessage.XMPPGroupImageMessage message = gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupImageMessage>() {
                }.getType());
                // plain text list转化为list
                if (message.localPathList == null && !TextUtils.isEmpty(message.localPaths)) {
                    // Each list is derived only while it is still null, so a list already present
                    // in the JSON, as after normalize, wins over the semicolon string; split drops
                    // trailing empty parts, e.g. "a.jpg;b.jpg;" gives [a.jpg, b.jpg], and
                    // Arrays.asList makes a fixed-size list, so add or remove on it throws.
                    message.localPathList = Arrays.asList(message.localPaths.split(";"));
                }

                // plain text list转化为list
                if (message.topicTitleList == null && !TextUtils.isEmpty(message.topics)) {
                    // Topic titles and topic ids are split independently, so their lengths match
                    // only when both strings carry the same number of parts.
                    message.topicTitleList = Arrays.asList(message.topics.split(";"));
                }

                // plain text list转化为list
                if (message.topicIdList == null && !TextUtils.isEmpty(message.topicIds)) {
                    message.topicIdList = Arrays.asList(message.topicIds.split(";"));
                }

                // json转list
                if (message.imageList == null && !TextUtils.isEmpty(message.images)) {
                    // images holds a nested JSON array, so it is decoded with the same Gson into a
                    // List of GroupImage rather than split.
                    message.imageList = gson.fromJson(message.images, new TypeToken<List<XMPPChatMessage.GroupImage>>() {
                    }.getType());
                }

                return message;
            }
            case MESSAGE_TYPE__GROUP_EMOJI:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupChatEmojiMessage>() {
                }.getType());
            case MESSAGE_TYPE__GROUP_NEW_ACCOUNT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupChatUserComingMessage>() {
                }.getType());
            case MESSAGE_TYPE__GROUP_TEXT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupChatTextMessage>() {
                }.getType());
            case MESSAGE_TYPE__GROUP_TEXT_NOTIFY:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupChatTextNotifyMessage>() {
                }.getType());
            case MESSAGE_TYPE__GROUP_USER_COMING:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupChatUserComingMessage>() {
                }.getType());
            case MESSAGE_TYPE__GROUP_WEB:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPGroupWebMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_TEXT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatTextMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_TEXT_NOTIFY:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatTextNotifyMessage>() {
                }.getType());
            case MESSAGE_TYPE__AWARD:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPAwardNoticeMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_COUPON:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatCouponMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_EMOJI:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatEmojiMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_FOLLOW:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatFollowMessage>() {
                }.getType());
            case MESSAGE_TYPE__FEED:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatFeedMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_LOGO:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatLogoMessage>() {
                }.getType());
            case MESSAGE_TYPE__COUPON_NOTICE:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPCouponNoticeMessage>() {
                }.getType());
            case MESSAGE_TYPE__SERVICE_NOTICE:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPServiceNoticeMessage>() {
                }.getType());
            case MESSAGE_TYPE__SHOP_ASSISTANT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPShopAssistantMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_IMAGE:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatImageMessage>() {
                }.getType());
            case MESSAGE_TYPE__SHOP_APP_STATE:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPShopAppStateMessage>() {
                }.getType());
            case MESSAGE_TYPE__SYSTEM:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatSystemNoticeMessage>() {
                }.getType());
            case MESSAGE_TYPE__VISIT:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPNormalVisitMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_WEB:
                return gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatWebMessage>() {
                }.getType());
            case MESSAGE_TYPE__CHAT_VOICE:
                // 提取语音消息中的时长
                XMPPChatMessage.XMPPChatVoiceMessage message = gson.fromJson(json, new TypeToken<XMPPChatMessage.XMPPChatVoiceMessage>() {
                }.getType());
                // seconds becomes the text after the first ']', e.g. text "[voice]15" gives "15";
                // with empty text or no ']' it keeps whatever the JSON gave. As in the image case,
                // json must decode to an object here.
                if (!TextUtils.isEmpty(message.text)) {
                    int i = message.text.indexOf("]");
                    if (i != -1) {
                        message.seconds = message.text.substring(i + 1);
                    }
                }
                return message;
        }
        // Reached for any type with no case above, so the caller gets null rather than a generic
        // message.
        return null;
    }

    public String toJson(XMPPChatMessage message) {
        // Gson writes fields by the runtime class of message, so subclass fields, including
        // derived lists and seconds, are written too.
        return gson.toJson(message);
    }

    /**
     * Round-trips through JSON to re-decode message as the subclass its type selects; message must
     * be non-null, and a null or unhandled type yields null. Derived fields already set survive,
     * since toJson writes them and parseMessage only fills nulls.
     */
    public XMPPChatMessage normalize(XMPPChatMessage message) {
        return parseMessage(message.type, toJson(message));
    }
}
