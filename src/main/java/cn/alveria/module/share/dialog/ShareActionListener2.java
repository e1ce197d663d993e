/*
 * Turns each ShareMenu callback into a fixed sequence of calls to other default methods, all empty
 * here. An implementer overrides only the names its screen uses, and every other call in the
 * sequence does nothing.
 */
package cn.alveria.module.share.dialog;

/**
 * The share targets of a ShareMenu. ShareMenu calls the onShareTo... methods and onCancel;
 * each screen handles them under its own names, to which the calls are passed on.
 */
public interface ShareActionListener2 {

    /**
     * Cancelling reaches both onDismiss and onClose, in that order.
     */
    default void onCancel() {
        onDismiss();
        onClose();
    }

    /**
     * Each onShareTo default calls its names in the order listed. A screen that overrides more
     * than one name of the same sequence gets each of those calls for a single tap.
     */
    default void onShareToLianFriend() {
        onLianFriend();
        onShareToChat();
        onSelectChat();
        onShareToAppFriend();
        onDelete();
    }

    default void onShareToLianScene() {
        onLianScene();
        onShareToShop();
        onSelectShop();
        onFavorite();
        onReportShop();
    }

    /**
     * The WeChat friend target reaches onWechatFriend, onShareToWechatSession, onWxFriend and
     * onLike in turn.
     */
    default void onShareToWechatFriend() {
        onWechatFriend();
        onShareToWechatSession();
        onWxFriend();
        onLike();
    }

    default void onShareToWechatMoments() {
        onWechatMoments();
        onShareToWechatTimeline();
        onWxTimeline();
        onOpen();
    }

    /**
     * Weibo calls onWeiboUnsupported as well as onWeibo, then onComments.
     */
    default void onShareToWeibo() {
        onWeibo();
        onWeiboUnsupported();
        onComments();
    }

    default void onDismiss() {
    }

    default void onClose() {
    }

    default void onLianFriend() {
    }

    default void onShareToChat() {
    }

    default void onSelectChat() {
    }

    default void onShareToAppFriend() {
    }

    default void onLianScene() {
    }

    default void onShareToShop() {
    }

    default void onSelectShop() {
    }

    default void onWechatFriend() {
    }

    default void onShareToWechatSession() {
    }

    default void onWxFriend() {
    }

    default void onWechatMoments() {
    }

    default void onShareToWechatTimeline() {
    }

    default void onWxTimeline() {
    }

    default void onWeibo() {
    }

    default void onWeiboUnsupported() {
    }

    default void onDelete() {
    }

    default void onFavorite() {
    }

    default void onLike() {
    }

    default void onOpen() {
    }

    default void onComments() {
    }

    default void onReportShop() {
    }
}
