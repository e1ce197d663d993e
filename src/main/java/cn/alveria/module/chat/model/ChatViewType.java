package cn.alveria.module.chat.model;

import android.support.annotation.Keep;

@Keep
public enum ChatViewType {
    /**
     * 通知文字
     */
    NOTIFY_TEXT,
    /**
     * 文字
     */
    TEXT_SEND,
    TEXT_RECEIVE,

    // emoji 表情
    EMOJI_SEND,
    EMOJI_RECEIVE,

    // 图片
    IMAGE_SEND,
    IMAGE_RECEIVE,

    // 音频
    VOICE_SEND,
    VOICE_RECEIVE,

    // 优惠券
    COUPON,

    // 链接
    WEB_SEND,
    WEB_RECEIVE,

    UNKNOWN,
}
