/*
 * Routes incoming notice-style messages to the repository that owns each kind: visits, award and
 * coupon notices, comments, feeds, service and shop notices, level-ups, coupon usage and shop app
 * state. None is published to live subscribers here. Visits, award and coupon notices, comments
 * and feeds also go into the recent-chat history. Only visits, comments and shop app state are
 * checked for an existing packetId, so the other kinds are saved every time they arrive. It
 * returns false only for unrecognised types.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPAwardNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatCommentMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatFeedMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponUsedMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponUsedNotifyMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPNormalVisitMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPServiceNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAppStateMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAssistantMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPUserLevelUpMessage;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;

public class MessageDispatcher implements MessageFilter {

    /**
     * Service notices, shop assistant messages, coupon-used notices, level-ups, coupon usage and
     * shop app state never reach this history.
     */
    private ChatHistoryRepository recentChatStore;
    private SingleChatRepository visitStore;
    /**
     * Shared by award notices and coupon notices.
     */
    private SingleChatRepository noticeStore;
    private SingleChatRepository commentStore;
    private SingleChatRepository feedStore;
    private SingleChatRepository serviceNoticeStore;
    /**
     * These two are called through event-style methods rather than saveMessage, so whatever
     * happens to level-ups and coupon usage is decided in those classes.
     */
    private UserLevelRepository userLevelUpHandler;
    private CouponUsedRepository couponUsedHandler;
    private ShopChatRepository shopAppStateStore;

    public MessageDispatcher(ChatHistoryRepository recentChatStore, SingleChatRepository visitStore,
                             SingleChatRepository noticeStore, SingleChatRepository commentStore,
                             SingleChatRepository feedStore, SingleChatRepository serviceNoticeStore, UserLevelRepository userLevelUpHandler,
                             CouponUsedRepository couponUsedHandler, ShopChatRepository shopAppStateStore) {
        this.recentChatStore = recentChatStore;
        this.visitStore = visitStore;
        this.noticeStore = noticeStore;
        this.commentStore = commentStore;
        this.feedStore = feedStore;
        this.serviceNoticeStore = serviceNoticeStore;
        this.userLevelUpHandler = userLevelUpHandler;
        this.couponUsedHandler = couponUsedHandler;
        this.shopAppStateStore = shopAppStateStore;
    }

    @Override
    public boolean handle(XMPPChatMessage message) {
        // The first matching instanceof wins, so a listed type that extends another listed type
        // must appear above it.
        if (message instanceof XMPPNormalVisitMessage) {
            XMPPNormalVisitMessage msg_xmpp_normal_visit = (XMPPNormalVisitMessage) message;
            // An existing visit with this packetId means the packet was already processed;
            // returning true reports it as handled without saving it twice.
            XMPPChatMessage my_visit_message = visitStore.getMessage(msg_xmpp_normal_visit.packetId);
            if (my_visit_message != null)
                return true;
            visitStore.saveMessage(msg_xmpp_normal_visit);
            recentChatStore.saveMessage(msg_xmpp_normal_visit);
        } else if (message instanceof XMPPAwardNoticeMessage) {
            XMPPAwardNoticeMessage msg_xmpp_award_notice = (XMPPAwardNoticeMessage) message;
            // Award notices have no duplicate check, so a repeated one is saved again to both
            // stores.
            noticeStore.saveMessage(msg_xmpp_award_notice);
            recentChatStore.saveMessage(msg_xmpp_award_notice);
        } else if (message instanceof XMPPCouponNoticeMessage) {
            XMPPCouponNoticeMessage xmppMessage = (XMPPCouponNoticeMessage) message;
            noticeStore.saveMessage(xmppMessage);
            recentChatStore.saveMessage(xmppMessage);
        } else if (message instanceof XMPPChatCommentMessage) {
            XMPPChatCommentMessage msg_comment = (XMPPChatCommentMessage) message;
            XMPPChatMessage comment_message = commentStore.getMessage(msg_comment.packetId);
            if (comment_message != null)
                return true;
            commentStore.saveMessage(msg_comment);
            recentChatStore.saveMessage(msg_comment);
        } else if (message instanceof XMPPChatFeedMessage) {
            feedStore.saveMessage(message);
            recentChatStore.saveMessage(message);
        } else if (message instanceof XMPPServiceNoticeMessage) {
            // Service notices, shop assistant messages and coupon-used notifications share
            // serviceNoticeStore and skip the recent-chat history.
            serviceNoticeStore.saveMessage(message);
        } else if (message instanceof XMPPShopAssistantMessage) {
            serviceNoticeStore.saveMessage(message);
        } else if (message instanceof XMPPUserLevelUpMessage) {
            userLevelUpHandler.onUserLevelUp((XMPPUserLevelUpMessage) message);
        } else if (message instanceof XMPPCouponUsedMessage) {
            couponUsedHandler.onCouponUsed((XMPPCouponUsedMessage) message);
        } else if (message instanceof XMPPCouponUsedNotifyMessage) {
            serviceNoticeStore.saveMessage(message);
        } else if (message instanceof XMPPShopAppStateMessage) {
            XMPPShopAppStateMessage msg_xmpp_shop_state = (XMPPShopAppStateMessage) message;
            // Shop state uses its own lookup and save methods on ShopChatRepository, keyed by
            // packetId.
            if (shopAppStateStore.getShopMessage(msg_xmpp_shop_state.packetId) != null)
                return true;
            shopAppStateStore.saveShopAppState(msg_xmpp_shop_state);
        } else {
            // Returning false marks the type as not handled here.
            return false;
        }
        return true;
    }
}
