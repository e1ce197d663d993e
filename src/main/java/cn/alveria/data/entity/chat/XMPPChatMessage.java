/*
 * Defines the chat message model: an abstract base holds the fields every message shares (ids,
 * sender, text, timestamp, delivery status), and nested subclasses, one per modelled kind, add
 * their own payload fields. MessageType maps each kind to a numeric code and a string key.
 * parseFromCode and parseFromKey turn those back into a constant, falling back to UNKNOWN. Each
 * subclass constructor overwrites the inherited type, so a new instance's class and type field
 * agree. Two plain holders, ShopAssistantExtension and GroupImage, supply list elements. Every
 * type carries @Keep so code shrinkers keep these classes and members.
 */
package cn.alveria.data.entity.chat;

import android.support.annotation.Keep;

import cn.alveria.data.entity.coupon.CouponStatus;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 群聊天和用户聊天消息实体
 */
@Keep
public abstract class XMPPChatMessage {

    public String packetId;

    public String from;

    public String to;

    public String senderName;

    public String senderAvatar;

    public String text;

    /**
     * Field initializers run before a subclass constructor body, so this is the default that each
     * subclass constructor then replaces.
     */
    public MessageType type = MessageType.MESSAGE_TYPE__UNKNOWN;

    /**
     * Stamped with wall-clock milliseconds since the epoch when the object is created; a caller or
     * deserializer that assigns ts afterwards replaces it.
     */
    public long ts = System.currentTimeMillis();

    public boolean isPostByMyself;

    public boolean isTimeShow;

    /**
     * A new message reads as delivered unless code explicitly moves it to DELIVERING,
     * DELIVER_FAILED or DISPLAYED.
     */
    public MessageStatus status = MessageStatus.MESSAGE_STATUS__DELIVERED;

    public int master;

    @Keep
    public enum MessageType {
        /**
         * Codes run from 0 to 32 with each used exactly once, but declaration order does not
         * follow them, so ordinal() is not the code; use getCode and parseFromCode instead.
         */
        MESSAGE_TYPE__GROUP_TEXT_NOTIFY(0, "MESSAGE_TYPE__GROUP_CHAT_TEXT_NOTIFY"),      //群聊文字消息通知
        MESSAGE_TYPE__GROUP_TEXT(1, "MESSAGE_TYPE__GROUP_CHAT_TEXT"),                    //群聊文字消息
        MESSAGE_TYPE__GROUP_IMAGE(2, "MESSAGE_TYPE__GROUP_IMAGE"),                       //群聊图片消息
        MESSAGE_TYPE__GROUP_NEW_ACCOUNT(3, "MESSAGE_TYPE__GROUP_NEW_ACCOUNT"),           //开通会员卡消息
        /**
         * Code 5 is declared before code 4; lookups compare values, so this order has no effect on
         * parsing.
         */
        MESSAGE_TYPE__GROUP_COUPON_NOTIFY(5, "MESSAGE_TYPE__GROUP_COUPON_NOTIFY"),       //优惠券通知
        MESSAGE_TYPE__GROUP_COUPON_HINT(4, "MESSAGE_TYPE__GROUP_COUPON_HINT"),           //优惠券提示
        MESSAGE_TYPE__GROUP_WEB(6, "MESSAGE_TYPE__GROUP_WEB"),                           //web连接
        MESSAGE_TYPE__GROUP_EMOJI(20, "MESSAGE_TYPE__GROUP_EMOJI"),                      //表情消息
        MESSAGE_TYPE__GROUP_USER_COMING(22, "MESSAGE_TYPE__GROUP_USER_COMING"),          //用户进入消息
        MESSAGE_TYPE__GROUP_USER_AWARD(26, "MESSAGE_TYPE__GROUP_USER_AWARD"),            //用户转盘兑奖消息
        MESSAGE_TYPE__FANCHOU_AD(27, "MESSAGE_TYPE__FANCHOU_AD"),                        //返愁活动开启广告
        MESSAGE_TYPE__CHAT_TEXT_NOTIFY(19, "MESSAGE_TYPE__CHAT_TEXT_NOTIFY"),            //用户聊天文字消息通知
        MESSAGE_TYPE__CHAT_FOLLOW(8, "MESSAGE_TYPE__CHAT_FOLLOW"),                       //我把你加入关注
        MESSAGE_TYPE__CHAT_COUPON(10, "MESSAGE_TYPE__CHAT_COUPON"),                      //优惠券赠送
        MESSAGE_TYPE__CHAT_VOICE(11, "MESSAGE_TYPE__CHAT_VOICE"),                        //语音
        MESSAGE_TYPE__CHAT_LOGO(12, "MESSAGE_TYPE__CHAT_LOGO"),                          //标志
        MESSAGE_TYPE__CHAT_IMAGE(13, "MESSAGE_TYPE__CHAT_IMAGE"),                        //聊天图片
        MESSAGE_TYPE__CHAT_TEXT(14, "MESSAGE_TYPE__CHAT_TEXT"),                          //聊天文字
        MESSAGE_TYPE__CHAT_WEB(15, "MESSAGE_TYPE__CHAT_WEB"),                            //web链接
        MESSAGE_TYPE__CHAT_EMOJI(21, "MESSAGE_TYPE__CHAT_EMOJI"),                        //表情消息
        /**
         * Keys need not match constant names: this constant is MESSAGE_TYPE__SYSTEM but its key
         * ends in CHAT_SYSTEM, so valueOf on a key would throw where parseFromKey succeeds.
         */
        MESSAGE_TYPE__SYSTEM(7, "MESSAGE_TYPE__CHAT_SYSTEM"),                            //系统通知消息
        MESSAGE_TYPE__FEED(9, "MESSAGE_TYPE__CHAT_FEED"),                                //feed消息
        MESSAGE_TYPE__VISIT(16, "MESSAGE_TYPE__NORMAL_VISIT"),                           //普通访问消息
        MESSAGE_TYPE__COMMENT(17, "MESSAGE_TYPE__CHAT_COMMENT"),                         //评论消息
        MESSAGE_TYPE__AWARD(29, "MESSAGE_TYPE__CHAT_AWARD"),                             //转盘兑奖
        MESSAGE_TYPE__COUPON_NOTICE(30, "MESSAGE_TYPE__COUPON_NOTICE"),                  //优惠券过期提醒
        MESSAGE_TYPE__SERVICE_NOTICE(31, "MESSAGE_TYPE__SERVICE_NOTICE"),                //服务券过期提醒
        MESSAGE_TYPE__SHOP_ASSISTANT(32, "MESSAGE_TYPE__SHOP_ASSISTANT"),                //店铺小助理
        MESSAGE_TYPE__USER_LEVEL_UP(23, "MESSAGE_TYPE__USER_LEVEL_UP"),                  //会员升级
        MESSAGE_TYPE__COUPON_USED(24, "MESSAGE_TYPE__COUPON_USED"),                      //核销
        MESSAGE_TYPE__COUPON_USED_NOTIFY(25, "MESSAGE_TYPE__COUPON_USED_NOTIFY"),        //核销结果
        MESSAGE_TYPE__SHOP_APP_STATE(28, "MESSAGE_TYPE__SHOP_APP_STATE"),                //店铺满减活动
        /**
         * Also the fallback for both parse methods and the base-class default, so a genuine code
         * 18 and an unrecognised code both come back as this constant.
         */
        MESSAGE_TYPE__UNKNOWN(18, "MESSAGE_TYPE__UNKNOWN");                              //未知消息

        /**
         * Unique across constants, so the first match parseFromCode finds is the only one.
         */
        private int code;

        private String key;

        MessageType(int code, String key) {
            this.code = code;
            this.key = key;
        }

        public int getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }

        /**
         * Linear scan over values(), which builds a fresh array on each call. Example:
         * parseFromCode(5) returns MESSAGE_TYPE__GROUP_COUPON_NOTIFY; parseFromCode(99) matches
         * nothing and returns MESSAGE_TYPE__UNKNOWN, so callers never get null.
         */
        public static MessageType parseFromCode(int code) {
            for (MessageType type : MessageType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }

            return MESSAGE_TYPE__UNKNOWN;
        }

        /**
         * Case-sensitive match against the key, not name(). getKey() is the receiver of equals, so
         * a null argument fails every comparison and yields MESSAGE_TYPE__UNKNOWN instead of
         * throwing. Example: "MESSAGE_TYPE__NORMAL_VISIT" returns MESSAGE_TYPE__VISIT.
         */
        public static MessageType parseFromKey(String key) {
            for (MessageType type : MessageType.values()) {
                if (type.getKey().equals(key)) {
                    return type;
                }
            }

            return MESSAGE_TYPE__UNKNOWN;
        }
    }

    @Keep
    public enum MessageStatus {
        MESSAGE_STATUS__DELIVER_FAILED,
        MESSAGE_STATUS__DELIVERING,
        MESSAGE_STATUS__DELIVERED,
        MESSAGE_STATUS__DISPLAYED
    }

    @Keep
    public static class XMPPChatTextNotifyMessage extends XMPPChatMessage {

        /**
         * Runs after the base initializers and replaces the UNKNOWN default. Each subclass follows
         * the same pattern, so a new message kind needs both an enum constant and this assignment
         * in its constructor.
         */
        public XMPPChatTextNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_TEXT_NOTIFY;
        }
    }

    @Keep
    public static class XMPPGroupChatAdMessage extends XMPPChatMessage {
        public String activitySid;
        public String goodName;
        public String objectSid;
        public String price;
        public String appName;
        public String boss;

        public String icon;
        public String img;
        /**
         * Shares its name with the inherited delivery status and so hides it. Through this class
         * the name means this String, while code holding an XMPPChatMessage reference still reads
         * and writes the MessageStatus.
         */
        public String status;

        public String shopSid;
        public String url;
        /**
         * An int here, whereas XMPPShopAppStateMessage declares appType as a String, so values
         * cannot move between the two without conversion.
         */
        public int appType;

        public XMPPGroupChatAdMessage() {
            this.type = MessageType.MESSAGE_TYPE__FANCHOU_AD;
        }
    }

    @Keep
    public static class XMPPShopAppStateMessage extends XMPPChatMessage {
        public String appId;

        public String appName;

        public String appState;

        public String appType;

        public String icon;

        public String shopId;

        public String url;

        public XMPPShopAppStateMessage() {
            this.type = MessageType.MESSAGE_TYPE__SHOP_APP_STATE;
        }
    }

    @Keep
    public static class XMPPChatFollowMessage extends XMPPChatMessage {
        public String me;
        public String user;

        public XMPPChatFollowMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_FOLLOW;
        }
    }

    @Keep
    public static class XMPPChatCouponMessage extends XMPPChatMessage {
        public XMPPChatCouponMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_COUPON;
        }
    }

    @Keep
    public static class XMPPChatVoiceMessage extends XMPPChatMessage {
        /**
         * Duration is kept as text, so any arithmetic on it needs parsing first.
         */
        public String seconds;
        public String url;
        public String soundId;
        public Object key;
        public String localPath;
        /**
         * A new voice message starts unplayed; the initializer matches Java's default for boolean.
         */
        public boolean hasPlayed = false;

        public XMPPChatVoiceMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_VOICE;
        }
    }

    @Keep
    public static class XMPPChatLogoMessage extends XMPPChatMessage {
        public String imageId;
        public String userId;

        public XMPPChatLogoMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_LOGO;
        }
    }

    @Keep
    public static class XMPPChatImageMessage extends XMPPChatMessage {
        public String imageId;
        public String url;
        public String thumbUrl;
        public Object key;
        public String localPath;
        /**
         * Thumbnail size is stored apart from the full image's width and height; all four read 0
         * until assigned.
         */
        public int thumbHeight;
        public int thumbWidth;
        public int width;
        public int height;

        public XMPPChatImageMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_IMAGE;
        }
    }

    @Keep
    public static class XMPPChatTextMessage extends XMPPChatMessage {

        public XMPPChatTextMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_TEXT;
        }
    }

    @Keep
    public static class XMPPChatEmojiMessage extends XMPPChatMessage {

        public String emojitext;
        public String url;

        public XMPPChatEmojiMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_EMOJI;
        }
    }

    @Keep
    public static class XMPPChatWebMessage extends XMPPChatMessage {
        public String webUrl;
        public String title;
        public String description;
        public String imageUrl;
        public String shareType;

        public XMPPChatWebMessage() {
            this.type = MessageType.MESSAGE_TYPE__CHAT_WEB;
        }
    }

    @Keep
    public static class XMPPChatSystemNoticeMessage extends XMPPChatMessage {
        public String sid;
        public String sName;

        public XMPPChatSystemNoticeMessage() {
            this.type = MessageType.MESSAGE_TYPE__SYSTEM;
        }
    }

    @Keep
    public static class XMPPChatFeedMessage extends XMPPChatMessage {
        public String imageId;

        public XMPPChatFeedMessage() {
            this.type = MessageType.MESSAGE_TYPE__FEED;
        }
    }

    @Keep
    public static class XMPPNormalVisitMessage extends XMPPChatMessage {
        public String gender;
        public String job;
        public String signature;
        public String userSid;
        public String avatar;
        public String name;

        public XMPPNormalVisitMessage() {
            this.type = MessageType.MESSAGE_TYPE__VISIT;
        }
    }

    @Keep
    public static class XMPPChatCommentMessage extends XMPPChatMessage {
        public String postId;
        public String senderId;
        public String postType;
        public int fullText;
        public int isLarge;
        public int width;
        public int height;
        public String url;
        public String redirectUrl;
        public String imageId;
        public String bgcUrl;
        public String bgcType;
        public String avatar;
        public String name;
        public int isShop;

        public XMPPChatCommentMessage() {
            this.type = MessageType.MESSAGE_TYPE__COMMENT;
        }
    }

    @Keep
    public static class XMPPAwardNoticeMessage extends XMPPChatMessage {
        public String productName;
        public String avatar;
        public String name;
        public String shopId;
        public String smallAward;
        public String bigAward;
        public String remark;
        public String url;

        public XMPPAwardNoticeMessage() {
            this.type = MessageType.MESSAGE_TYPE__AWARD;
        }
    }

    @Keep
    public static class XMPPCouponNoticeMessage extends XMPPChatMessage {
        public String avatar;
        public String name;
        public String remark;
        public String url;

        public XMPPCouponNoticeMessage() {
            this.type = MessageType.MESSAGE_TYPE__COUPON_NOTICE;
        }
    }

    @Keep
    public static class XMPPServiceNoticeMessage extends XMPPChatMessage {
        public String avatar;
        public String name;
        public String remark;
        public String url;

        public XMPPServiceNoticeMessage() {
            this.type = MessageType.MESSAGE_TYPE__SERVICE_NOTICE;
        }
    }

    @Keep
    public static class XMPPShopAssistantMessage extends XMPPChatMessage {
        public String title;
        public String icon;
        /**
         * Rows of ShopAssistantExtension; like every reference field here it stays null until
         * something assigns it.
         */
        public List<ShopAssistantExtension> items;
        public String remark;
        public String image;
        public String url;
        public String subTitle1;
        public String subTitle1Color;
        public String subTitle2;
        public String subTitle2Color;

        public XMPPShopAssistantMessage() {
            this.type = MessageType.MESSAGE_TYPE__SHOP_ASSISTANT;
        }
    }

    /**
     * Key/value row with a color string for each side and a URL attached to the value. It has
     * accessors only and does no checking of formats.
     */
    @Keep
    public static class ShopAssistantExtension {
        private String key;
        private String value;
        private String keyColor;
        private String valueColor;
        private String valueUrl;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKeyColor() {
            return keyColor;
        }

        public void setKeyColor(String keyColor) {
            this.keyColor = keyColor;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueColor() {
            return valueColor;
        }

        public void setValueColor(String valueColor) {
            this.valueColor = valueColor;
        }

        public String getValueUrl() {
            return valueUrl;
        }

        public void setValueUrl(String valueUrl) {
            this.valueUrl = valueUrl;
        }
    }

    @Keep
    public static class XMPPCouponUsedMessage extends XMPPChatMessage {
        /**
         * Hides the inherited MessageStatus status. Inside this class, and through an
         * XMPPCouponUsedMessage reference, status is the CouponStatus; code holding an
         * XMPPChatMessage reference still reads and writes the delivery status.
         */
        public CouponStatus status;

        public String userSid;
        public String couponNumber;
        public String operatorSid;

        public XMPPCouponUsedMessage() {
            this.type = MessageType.MESSAGE_TYPE__COUPON_USED;
        }
    }

    @Keep
    public static class XMPPCouponUsedNotifyMessage extends XMPPChatMessage {
        /**
         * Held as a long, whereas the coupon start and end fields below are Strings.
         */
        public long couponDownUseTime;

        public String userId;
        public String userName;
        public String operatorId;
        public String couponName;
        public String couponStartOn;
        public String couponEndOn;
        public String couponDownNumber;

        public XMPPCouponUsedNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__COUPON_USED_NOTIFY;
        }
    }

    @Keep
    public static class XMPPUserLevelUpMessage extends XMPPChatMessage {
        public String userId;
        public String userLevel;

        public XMPPUserLevelUpMessage() {
            this.type = MessageType.MESSAGE_TYPE__USER_LEVEL_UP;
        }
    }

    @Keep
    public static class XMPPGroupChatTextNotifyMessage extends XMPPChatMessage {
        public String shopId;

        public XMPPGroupChatTextNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_TEXT_NOTIFY;
        }
    }

    @Keep
    public static class XMPPGroupChatTextMessage extends XMPPChatMessage {

        public XMPPGroupChatTextMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_TEXT;
        }
    }

    @Keep
    public static class XMPPGroupChatEmojiMessage extends XMPPChatMessage {
        public String emojitext;
        public String url;

        public XMPPGroupChatEmojiMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_EMOJI;
        }
    }

    @Keep
    public static class XMPPGroupChatUserComingMessage extends XMPPChatMessage {
        public String gender;
        public String shopName;
        public String userName;
        public String desc;

        public XMPPGroupChatUserComingMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_USER_COMING;
        }
    }

    @Keep
    public static class XMPPGroupChatUserAwardMessage extends XMPPChatMessage {
        public String icon;
        public String userName;
        public String awardName;
        public int appType;

        public XMPPGroupChatUserAwardMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_USER_AWARD;
        }
    }

    @Keep
    public static class XMPPGroupCouponNotifyMessage extends XMPPChatMessage {
        /**
         * Both flags begin false on construction.
         */
        public boolean hasRead;
        public boolean isFromCheckin;

        public XMPPGroupCouponNotifyMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_COUPON_NOTIFY;
        }
    }

    @Keep
    public static class XMPPGroupCouponHintMessage extends XMPPChatMessage {

        public XMPPGroupCouponHintMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_COUPON_HINT;
        }
    }

    @Keep
    public static class XMPPGroupWebMessage extends XMPPChatMessage {
        public String power;
        public String title;
        public String description;
        public String imageUrl;
        public String webUrl;
        public String shareType;
        public int kind;

        public XMPPGroupWebMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_WEB;
        }
    }

    @Keep
    public static class XMPPGroupImageMessage extends XMPPChatMessage {
        public String images;

        public String imageId;
        public String url;
        public String imageUrl;
        public Object key;
        public String localPaths;
        public List<String> localPathList;
        public int percent;
        public int shareTo;
        public String postId;
        public String redirectUrl;
        public int height;
        public int width;
        public int postType;
        /**
         * Counts use mixed types: imageCount and commentCount are Strings while likeCount is an
         * int.
         */
        public String imageCount;
        public int likeCount;
        public String topics;
        public List<String> topicTitleList;
        public String topicIds;
        public List<String> topicIdList;
        public String commentCount;
        public boolean liked;
        public String shopName;
        public String pgcContent;
        @Expose
        public List<GroupImage> thumbs;
        public List<GroupImage> imageList;

        /**
         * Share targets are single bits (1, 16, 256 and 4096 are 0x1, 0x10, 0x100 and 0x1000), so
         * shareTo can hold several at once; test one with (shareTo & flag) != 0. Example: shareTo
         * = 272 is 16 | 256, so it includes __WEIXIN_FRIEND and __WEIXIN_ZONE but not __QQ or
         * __WEIBO.
         */
        public static final int GROUP_IMAGE_SHARE_TO__NONE = 0;
        public static final int GROUP_IMAGE_SHARE_TO__WEIBO = 1;
        public static final int GROUP_IMAGE_SHARE_TO__WEIXIN_FRIEND = 16;
        public static final int GROUP_IMAGE_SHARE_TO__WEIXIN_ZONE = 256;
        public static final int GROUP_IMAGE_SHARE_TO__QQ = 4096;
        /**
         * Union of the four target bits: 16 | 256 | 4096 | 1 = 4369 (0x1111). NONE, being 0, sets
         * no bit and fails every flag test.
         */
        public static final int GROUP_IMAGE_SHARE_TO__ALL = GROUP_IMAGE_SHARE_TO__WEIXIN_FRIEND
                | GROUP_IMAGE_SHARE_TO__WEIXIN_ZONE
                | GROUP_IMAGE_SHARE_TO__QQ
                | GROUP_IMAGE_SHARE_TO__WEIBO;

        public XMPPGroupImageMessage() {
            this.type = MessageType.MESSAGE_TYPE__GROUP_IMAGE;
        }

    }

    /**
     * Element type of thumbs and imageList: a URL with pixel size, where an unset width or height
     * reads as 0.
     */
    @Keep
    public static class GroupImage {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

    }
}
