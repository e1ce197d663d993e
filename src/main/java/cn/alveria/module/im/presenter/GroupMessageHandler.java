/*
 * Processes incoming group-chat messages by runtime type, storing each new one in groupStore under
 * a group key and publishing it to live subscribers. Text, emoji, image and web-share messages are
 * keyed by the recipient field, while notifications, coupon messages, arrivals and awards are
 * keyed by the sender field. A packetId already stored under that key is treated as a duplicate
 * and dropped. Text, emoji and image messages posted by the current user are also dropped, and ad
 * messages are accepted with no action. It returns false only for types it does not recognise.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatAdMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatTextNotifyMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatUserAwardMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupChatUserComingMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupCouponHintMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupCouponNotifyMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupImageMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPGroupWebMessage;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import rx.subjects.PublishSubject;

public class GroupMessageHandler implements MessageFilter {
    /**
     * Holds group messages keyed by a conversation id plus packetId; getMessage with both is the
     * duplicate check in every branch that stores anything.
     */
    private ChatMessageRepository groupStore;
    private PublishSubject<XMPPChatMessage> publisher;
    /**
     * Only group coupon notifications are written here, in addition to groupStore.
     */
    private SingleChatRepository chatStore;

    public GroupMessageHandler(ChatMessageRepository groupStore, SingleChatRepository chatStore, PublishSubject<XMPPChatMessage> publisher) {
        this.groupStore = groupStore;
        this.chatStore = chatStore;
        this.publisher = publisher;
    }

    @Override
    public boolean handle(XMPPChatMessage message) {
        // The first matching instanceof wins, so a listed type that extends another listed type
        // must stay above its parent.
        if (message instanceof XMPPGroupChatTextNotifyMessage) {
            XMPPGroupChatTextNotifyMessage msg_group_notify = (XMPPGroupChatTextNotifyMessage) message;
            // Notifications key by from, while the content branches below key by to; the lookup
            // and the save must use the same key, or duplicates would not be found.
            if (groupStore.getMessage(msg_group_notify.from, msg_group_notify.packetId) != null)
                return true;
            groupStore.saveMessage(msg_group_notify.from, msg_group_notify);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupChatTextMessage) {
            XMPPGroupChatTextMessage msg_group_text = (XMPPGroupChatTextMessage) message;
            if (groupStore.getMessage(msg_group_text.to, msg_group_text.packetId) != null)
                return true;
            // This runs after the duplicate check, so an echo of the user's own post is reported
            // as handled without being stored or published.
            if (msg_group_text.isPostByMyself)
                return true;
            groupStore.saveMessage(msg_group_text.to, msg_group_text);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupChatEmojiMessage) {
            XMPPGroupChatEmojiMessage msg_group_emoji = (XMPPGroupChatEmojiMessage) message;
            if (groupStore.getMessage(msg_group_emoji.to, msg_group_emoji.packetId) != null)
                return true;
            if (msg_group_emoji.isPostByMyself)
                return true;
            groupStore.saveMessage(msg_group_emoji.to, msg_group_emoji);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupImageMessage) {
            XMPPGroupImageMessage msg_group_img = (XMPPGroupImageMessage) message;
            if (groupStore.getMessage(msg_group_img.to, msg_group_img.packetId) != null)
                return true;
            if (msg_group_img.isPostByMyself)
                return true;
            groupStore.saveMessage(msg_group_img.to, msg_group_img);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupCouponNotifyMessage) {
            XMPPGroupCouponNotifyMessage msg_coupon_notify = (XMPPGroupCouponNotifyMessage) message;
            if (groupStore.getMessage(msg_coupon_notify.from, msg_coupon_notify.packetId) != null) {
                return true;
            }
            groupStore.saveMessage(msg_coupon_notify.from, msg_coupon_notify);
            publisher.onNext(message);
            // Coupon notifications are the only group message also saved to chatStore, after
            // subscribers are notified.
            chatStore.saveMessage(message);
        } else if (message instanceof XMPPGroupCouponHintMessage) {
            XMPPGroupCouponHintMessage msg_xmpp_groupchat_coupon_hint = (XMPPGroupCouponHintMessage) message;
            if (groupStore.getMessage(msg_xmpp_groupchat_coupon_hint.from, msg_xmpp_groupchat_coupon_hint.packetId) != null) {
                return true;
            }
            groupStore.saveMessage(msg_xmpp_groupchat_coupon_hint.from, msg_xmpp_groupchat_coupon_hint);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupWebMessage) {
            XMPPGroupWebMessage msg_xmpp_groupchat_web = (XMPPGroupWebMessage) message;
            if (groupStore.getMessage(msg_xmpp_groupchat_web.to, msg_xmpp_groupchat_web.packetId) != null) {
                return true;
            }
            // Web shares have no isPostByMyself check, so the user's own share is stored and
            // published like any other.
            groupStore.saveMessage(msg_xmpp_groupchat_web.to, msg_xmpp_groupchat_web);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupChatUserComingMessage) {
            XMPPGroupChatUserComingMessage msg_user_coming = (XMPPGroupChatUserComingMessage) message;
            if (groupStore.getMessage(msg_user_coming.from, msg_user_coming.packetId) != null) {
                return true;
            }
            groupStore.saveMessage(msg_user_coming.from, msg_user_coming);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupChatUserAwardMessage) {
            XMPPGroupChatUserAwardMessage msg_user_award = (XMPPGroupChatUserAwardMessage) message;
            if (groupStore.getMessage(msg_user_award.from, msg_user_award.packetId) != null) {
                return true;
            }
            groupStore.saveMessage(msg_user_award.from, msg_user_award);
            publisher.onNext(message);
        } else if (message instanceof XMPPGroupChatAdMessage) {
            // 广告消息不做处理，视为已处理
        } else {
            // Returning false tells the caller this message type is not handled here.
            return false;
        }
        return true;
    }
}
