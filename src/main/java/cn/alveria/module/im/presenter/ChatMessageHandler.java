/*
 * Processes incoming one-to-one chat messages by their runtime type. Each kind except the logo
 * type first checks whether a message with the same packetId is already stored, and if so drops
 * the message as a duplicate. Otherwise most kinds are recorded as the sender's last conversation
 * message, pushed to live subscribers and saved to the recent-chat history. Follow, coupon and
 * system-notice messages also go to their own stores, and web shares get display text built from
 * their share type. The result is true for any recognised type, even a duplicate or an ignored
 * one, and false for an unknown type.
 */
package cn.alveria.module.im.presenter;

import android.text.TextUtils;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatCouponMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatFollowMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatImageMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatLogoMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatSystemNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextNotifyMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatVoiceMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatWebMessage;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.data.repository.chat.SingleChatRepository;
import rx.subjects.PublishSubject;

public class ChatMessageHandler implements MessageFilter {

    /**
     * Emits each newly accepted message; a PublishSubject only reaches observers subscribed when
     * onNext runs, so later subscribers miss earlier messages.
     */
    private PublishSubject<XMPPChatMessage> publisher;

    /**
     * Keyed by the sender (from); getLastMessage with a packetId serves as the duplicate check for
     * most kinds, and putLastMessage records the newest one.
     */
    private ChatMessageStore conversationStore;
    private ChatHistoryRepository recentChatStore;

    /**
     * Three repositories of the same type, told apart only by constructor argument order; swapping
     * those arguments would route follow, coupon and notice messages to the wrong store without
     * any error.
     */
    private SingleChatRepository followStore;
    private SingleChatRepository couponStore;
    private SingleChatRepository systemNoticeStore;

    public ChatMessageHandler(ChatMessageStore conversationStore, ChatHistoryRepository recentChatStore,
                              PublishSubject<XMPPChatMessage> publisher,
                              SingleChatRepository followStore,
                              SingleChatRepository couponStore,
                              SingleChatRepository systemNoticeStore) {
        this.conversationStore = conversationStore;
        this.recentChatStore = recentChatStore;
        this.publisher = publisher;
        this.followStore = followStore;
        this.couponStore = couponStore;
        this.systemNoticeStore = systemNoticeStore;
    }

    @Override
    public boolean handle(XMPPChatMessage message) {
        // The instanceof checks run top to bottom and the first match wins, so a listed type that
        // extends another listed type must stay above its parent.
        if (message instanceof XMPPChatTextNotifyMessage) {
            // 1 单聊消息
            XMPPChatTextNotifyMessage msg_chat_notify = (XMPPChatTextNotifyMessage) message;
            // A non-null result means this packetId was already accepted for this sender;
            // returning true marks the repeat as handled without storing or publishing it again.
            XMPPChatMessage conversation_message = conversationStore.getLastMessage(msg_chat_notify.from, msg_chat_notify.packetId);
            if (conversation_message != null)
                return true;
            // Text notifications update the conversation and are published, but unlike plain text
            // they are not written to the recent-chat history.
            conversationStore.putLastMessage(msg_chat_notify.from, msg_chat_notify);
            publisher.onNext(message);
        } else if (message instanceof XMPPChatFollowMessage) {
            // 2- 关注消息
            XMPPChatFollowMessage msg_follow_message = (XMPPChatFollowMessage) message;
            // Follow duplicates are detected in followStore by packetId alone, not per sender in
            // the conversation store.
            XMPPChatMessage follow_message = followStore.getMessage(msg_follow_message.packetId);
            if (follow_message != null)
                return true;
            conversationStore.putLastMessage(msg_follow_message.from, msg_follow_message);
            publisher.onNext(message);
            followStore.saveMessage(msg_follow_message);
            recentChatStore.saveMessage(msg_follow_message);
        } else if (message instanceof XMPPChatMessage.XMPPChatCouponMessage) {
            // 2- 优惠卷消息
            XMPPChatCouponMessage xmppMessage = (XMPPChatCouponMessage) message;
            XMPPChatMessage old_message = conversationStore.getLastMessage(xmppMessage.from, xmppMessage.packetId);
            if (old_message != null)
                return true;
            conversationStore.putLastMessage(xmppMessage.from, xmppMessage);
            publisher.onNext(message);
            // Coupon messages go to couponStore but not to the recent-chat history.
            couponStore.saveMessage(message);
        } else if (message instanceof XMPPChatVoiceMessage) {
            XMPPChatVoiceMessage msg_voice_message = (XMPPChatVoiceMessage) message;
            XMPPChatMessage voice_message = conversationStore.getLastMessage(msg_voice_message.from, msg_voice_message.packetId);
            if (voice_message != null)
                return true;
            conversationStore.putLastMessage(msg_voice_message.from, msg_voice_message);
            publisher.onNext(msg_voice_message);
            recentChatStore.saveMessage(msg_voice_message);
        } else if (message instanceof XMPPChatLogoMessage) {
            // 不做处理，视为已处理
        } else if (message instanceof XMPPChatImageMessage) {
            // 2- 图片消息
            XMPPChatImageMessage msg_image_message = (XMPPChatImageMessage) message;
            XMPPChatMessage image_message = conversationStore.getLastMessage(msg_image_message.from, msg_image_message.packetId);
            if (image_message != null)
                return true;
            conversationStore.putLastMessage(msg_image_message.from, msg_image_message);
            publisher.onNext(msg_image_message);
            recentChatStore.saveMessage(msg_image_message);
        } else if (message instanceof XMPPChatTextMessage) {
            // 2- 普通消息
            XMPPChatTextMessage msg_chat_message = (XMPPChatTextMessage) message;
            XMPPChatMessage chat_message = conversationStore.getLastMessage(msg_chat_message.from, msg_chat_message.packetId);
            if (chat_message != null)
                return true;

            conversationStore.putLastMessage(msg_chat_message.from, msg_chat_message);
            publisher.onNext(msg_chat_message);
            recentChatStore.saveMessage(msg_chat_message);
        } else if (message instanceof XMPPChatEmojiMessage) {
            // 2- emoji消息
            XMPPChatEmojiMessage msg_chat_message = (XMPPChatEmojiMessage) message;
            XMPPChatMessage chat_message = conversationStore.getLastMessage(msg_chat_message.from, msg_chat_message.packetId);
            if (chat_message != null)
                return true;
            conversationStore.putLastMessage(msg_chat_message.from, msg_chat_message);
            publisher.onNext(msg_chat_message);
            recentChatStore.saveMessage(msg_chat_message);
        } else if (message instanceof XMPPChatWebMessage) {
            // 2- web消息
            XMPPChatMessage chat_message = conversationStore.getLastMessage(message.from, message.packetId);
            // The duplicate check runs before the cast and the text rewrite, so a repeated web
            // share leaves the stored text untouched.
            if (chat_message != null)
                return true;
            XMPPChatWebMessage xmpp_message = (XMPPChatWebMessage) message;

            // Overwrites message.text with a summary chosen by shareType; TextUtils.equals is
            // null-safe, so a null shareType falls to the final branch and gets "[链接]" plus the
            // title.
            if (TextUtils.equals(xmpp_message.shareType, "1")) {
                message.text = "[卡券]赠送了一张优惠券";
            } else if (TextUtils.equals(xmpp_message.shareType, "2")) {
                message.text = "[现场]" + xmpp_message.title;
            } else if (TextUtils.equals(xmpp_message.shareType, "3")) {
                // 根据“的个人主页”，切割出名字
                int suffix_position = xmpp_message.title.lastIndexOf("的个人主页");
                // The title is cut at the last occurrence of the suffix: a title "X的个人主页" gives
                // "[名片]X", and a title without the suffix is kept whole.
                if (suffix_position != -1) {
                    message.text = "[名片]" + xmpp_message.title.substring(0, suffix_position);
                } else {
                    message.text = "[名片]" + xmpp_message.title;
                }
            } else if (TextUtils.equals(xmpp_message.shareType, "4")) {
                message.text = "[链接]" + xmpp_message.title;
            } else {
                message.text = "[链接]" + xmpp_message.title;
            }
            // The summary is already in place, so the store, subscribers and history all see it
            // rather than the original text.
            conversationStore.putLastMessage(xmpp_message.from, xmpp_message);
            publisher.onNext(xmpp_message);
            recentChatStore.saveMessage(message);
        } else if (message instanceof XMPPChatSystemNoticeMessage) {
            // System notices are deduplicated in their own store by packetId. They are neither
            // published nor recorded as the sender's last conversation message.
            XMPPChatMessage notice_message = systemNoticeStore.getMessage(message.packetId);
            if (notice_message != null)
                return true;
            systemNoticeStore.saveMessage(message);
            recentChatStore.saveMessage(message);
        } else {
            // An unrecognised type returns false, telling the caller this handler did not consume
            // it.
            return false;
        }
        return true;
    }
}
