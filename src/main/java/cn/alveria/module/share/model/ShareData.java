/*
 * Supplies every share field through default methods, so an implementation overrides only what it
 * has. The base getters default to an empty string. The target getters forward to a base getter,
 * some through a second step, so overriding one base getter changes every target that falls back
 * on it. Weixin friend getters go through the Weixin ones, and getCardType goes through
 * getShareTypeCode, while the rest read a base getter directly.
 */
package cn.alveria.module.share.model;

/**
 * What a share sends to each target (chat card, WeChat, moments, Weibo ...). Each share fills the
 * fields it has; an empty string means the field is not used. A target field that a share does not
 * fill falls back to the general one: titles to getTitle, texts to getDescription, links to
 * getLinkUrl, images to getImageUrl.
 */
public interface ShareData {

    /**
     * Base of the title getters below: session, confirm, timeline, Weibo, Weixin, moments, Wx,
     * WeChat and card titles all end here unless overridden.
     */
    default String getTitle() {
        return "";
    }

    /**
     * Base of the text getters: desc, summary, timeline desc, Weibo text and description, Weixin
     * and moments descriptions, Wx description, card content, share text and brief text.
     */
    default String getDescription() {
        return "";
    }

    /**
     * Base of thumb, thumb URL, the timeline and Weibo thumbs, and the Weibo, Weixin and moments
     * image URLs.
     */
    default String getImageUrl() {
        return "";
    }

    /**
     * Base of the url, share, web, timeline, Weibo, Weixin, Wx and card URLs.
     */
    default String getLinkUrl() {
        return "";
    }

    /**
     * End of the two-step chain from getCardType through getShareTypeCode to here.
     */
    default String getTypeCode() {
        return "";
    }

    default String getAudioUrl() {
        return "";
    }

    default String getAuthor() {
        return "";
    }

    default String getAvatar() {
        return "";
    }

    default String getBody() {
        return "";
    }

    default String getChatText() {
        return "";
    }

    default String getCouponName() {
        return "";
    }

    default String getCouponTitle() {
        return "";
    }

    default String getExtraData() {
        return "";
    }

    default String getFileUrl() {
        return "";
    }

    default String getFullText() {
        return "";
    }

    default String getGiftText() {
        return "";
    }

    default String getImagePath() {
        return "";
    }

    default String getIndexUrl() {
        return "";
    }

    /**
     * Unlike the target getters further down, these two do not fall back to getTitle or
     * getDescription; they stay empty unless overridden.
     */
    default String getLianDescription() {
        return "";
    }

    default String getLianTitle() {
        return "";
    }

    default String getSceneTitle() {
        return "";
    }

    default String getSceneUrl() {
        return "";
    }

    default String getSchemeUrl() {
        return "";
    }

    default String getShareCode() {
        return "";
    }

    default String getShopLogo() {
        return "";
    }

    default String getShopName() {
        return "";
    }

    default String getThumbnailPath() {
        return "";
    }

    default String getType() {
        return "";
    }

    default String getVideoUrl() {
        return "";
    }

    default String getCardSource() {
        return "";
    }

    /**
     * From here on each getter only forwards, so the result depends on which getters an
     * implementation overrides.
     */
    default String getDesc() {
        return getDescription();
    }

    default String getSummary() {
        return getDescription();
    }

    default String getThumb() {
        return getImageUrl();
    }

    default String getUrl() {
        return getLinkUrl();
    }

    default String getShareUrl() {
        return getLinkUrl();
    }

    default String getWebUrl() {
        return getLinkUrl();
    }

    default String getSessionTitle() {
        return getTitle();
    }

    default String getConfirmText() {
        return getTitle();
    }

    default String getTimelineTitle() {
        return getTitle();
    }

    default String getTimelineDesc() {
        return getDescription();
    }

    default String getTimelineUrl() {
        return getLinkUrl();
    }

    default String getTimelineThumb() {
        return getImageUrl();
    }

    default String getWeiboTitle() {
        return getTitle();
    }

    default String getWeiboText() {
        return getDescription();
    }

    default String getWeiboDescription() {
        return getDescription();
    }

    default String getWeiboUrl() {
        return getLinkUrl();
    }

    default String getWeiboThumb() {
        return getImageUrl();
    }

    default String getWeiboImageUrl() {
        return getImageUrl();
    }

    default String getWeixinTitle() {
        return getTitle();
    }

    default String getWeixinDescription() {
        return getDescription();
    }

    default String getWeixinUrl() {
        return getLinkUrl();
    }

    default String getWeixinImageUrl() {
        return getImageUrl();
    }

    /**
     * Falls back through getWeixinTitle rather than getTitle. If a share overrides getTitle as "A"
     * and getWeixinTitle as "B", the friend title is "B", while getWeixinMomentsTitle, which reads
     * getTitle directly, stays "A".
     */
    default String getWeixinFriendTitle() {
        return getWeixinTitle();
    }

    default String getWeixinFriendDescription() {
        return getWeixinDescription();
    }

    default String getWeixinFriendImageUrl() {
        return getWeixinImageUrl();
    }

    /**
     * The moments getters skip the Weixin layer, so overriding only getWeixinDescription leaves
     * the moments description on getDescription.
     */
    default String getWeixinMomentsTitle() {
        return getTitle();
    }

    default String getWeixinMomentsDescription() {
        return getDescription();
    }

    default String getWeixinMomentsImageUrl() {
        return getImageUrl();
    }

    default String getWxTitle() {
        return getTitle();
    }

    default String getWxDescription() {
        return getDescription();
    }

    default String getWxUrl() {
        return getLinkUrl();
    }

    default String getWechatTitle() {
        return getTitle();
    }

    default String getCardTitle() {
        return getTitle();
    }

    default String getCardContent() {
        return getDescription();
    }

    default String getCardUrl() {
        return getLinkUrl();
    }

    /**
     * Two steps: overriding getShareTypeCode changes the card type without touching getTypeCode,
     * while overriding getTypeCode changes both.
     */
    default String getCardType() {
        return getShareTypeCode();
    }

    default String getShareTypeCode() {
        return getTypeCode();
    }

    default String getThumbUrl() {
        return getImageUrl();
    }

    default String getShareText() {
        return getDescription();
    }

    default String getBriefText() {
        return getDescription();
    }
}
