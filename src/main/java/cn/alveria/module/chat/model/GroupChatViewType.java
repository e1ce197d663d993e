/*
 * Lists the group chat row kinds, mostly as send and receive pairs; @Keep keeps the constant names
 * through code shrinking.
 */
package cn.alveria.module.chat.model;

import android.support.annotation.Keep;

@Keep
public enum GroupChatViewType {
    /**
     * 通知文字
     */
    NOTIFY_TEXT,
    /**
     * 文字
     */
    TEXT_SEND,
    TEXT_RECEIVE,

    // 图片
    IMAGE_SEND,
    IMAGE_RECEIVE,

    // 优惠券
    COUPON_HINT,

    COUPON_NOTIFY,

    // 链接
    WEB_SEND,
    WEB_RECEIVE,

    UNKNOWN,

    DFACE_EMOJI_SEND,
    DFACE_EMOJI_RECEIVE,

    USER_COMING
}
