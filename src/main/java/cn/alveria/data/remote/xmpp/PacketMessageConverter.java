/*
 * Turns incoming Smack XMPP packets into the app's chat message entities, choosing a concrete
 * subclass of XMPPChatMessage for each one. toChatMessage first reads the typed payload of the
 * "x"/"dface:message" extension and picks a build method by the packet's message type and the
 * payload's class, then stamps the packet id and timestamp on the result. When no payload matches,
 * toPlainMessage takes over and classifies the packet from its body prefix, its packet-id prefix
 * and a few other extensions. The owner id set through setOwnerId is the only mutable state; every
 * builder reads it through isSelf to flag messages the current user sent, so it should be set
 * before packets are converted. Static helpers split follow packet ids and add or remove the chat
 * domain on a JID.
 */
package cn.alveria.data.remote.xmpp;

import android.text.TextUtils;
import android.util.Base64;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPAwardNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatCommentMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatCouponMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatEmojiMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatFeedMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatFollowMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatImageMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatSystemNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatTextNotifyMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatVoiceMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPChatWebMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponUsedMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponUsedNotifyMessage;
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
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPNormalVisitMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPServiceNoticeMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAppStateMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAssistantMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPUserLevelUpMessage;
import cn.alveria.data.remote.xmpp.extension.Extension;
import cn.alveria.data.remote.xmpp.extension.MessageExtension;
import cn.alveria.data.remote.xmpp.extension.NoticeExtension;
import cn.alveria.data.remote.xmpp.extension.PhotoExtension;
import cn.alveria.data.remote.xmpp.extension.ShopExtension;
import cn.alveria.data.remote.xmpp.extension.TopicExtension;
import cn.alveria.util.common.TimeUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketMessageConverter {

    /**
     * One Gson instance kept for the converter's lifetime; only buildShopAssistant uses it, to
     * parse the decoded item list.
     */
    private Gson gson = new Gson();
    /**
     * Id of the signed-in user, compared against each sender id to set isPostByMyself; null until
     * setOwnerId is called.
     */
    private String ownerId;

    /**
     * Package-private, so only classes in this package can create a converter.
     */
    PacketMessageConverter() {

    }

    /**
     * Must be called before conversion for isPostByMyself to be meaningful; a later change affects
     * only messages converted after it.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Maps a missing owner id to an empty string, so isSelf can call a method on the result
     * without a null check.
     */
    public String getOwnerId() {
        return ownerId == null ? "" : ownerId;
    }

    /**
     * Drops the resource part of a full JID by cutting at the last slash. For example
     * "u1@host/phone" gives "u1@host", and a JID without a slash comes back unchanged. The
     * argument must not be null.
     */
    private String stripResource(String from) {
        return from.lastIndexOf("/") != -1 ? from.substring(0,
                        from.lastIndexOf("/"))
                : from;
    }

    /**
     * Case-insensitive match against the owner id. A null sender gives false, because
     * String.equalsIgnoreCase returns false for null.
     */
    private boolean isSelf(String from) {
        return getOwnerId().equalsIgnoreCase(from);
    }

    /**
     * True only for a non-null id that begins with the exact, case-sensitive prefix "FOLLOW"; null
     * gives false instead of throwing.
     */
    public static boolean isFollowMessage(String packetId) {
        if (packetId == null) {
            return false;
        }
        if (packetId.startsWith("FOLLOW")) {
            return true;
        }
        return false;
    }

    /**
     * Splits a follow packet id of the form "FOLLOW<uid1>,<uid2>" into a map with the keys "uid1"
     * and "uid2". Ids without the prefix give an empty map, so callers then get null from both
     * keys. For example "FOLLOW12,34" gives uid1 = "12" and uid2 = "34".
     */
    public static Map<String, String> parseFollowIds(String packetId) {
        Map<String, String> result = new HashMap<String, String>();
        if (isFollowMessage(packetId)) {
            // The id must contain a comma after the prefix, because this index is the end of the
            // first id and the start of the second.
            int first = packetId.indexOf(",");
            // The first "W" is the last letter of the prefix, so the first id starts at index 6.
            // The first id cannot hold a comma, since the split is at the first comma; anything
            // after it, commas included, goes to the second id.
            String prefix = packetId.substring(packetId.indexOf("W") + 1, first);
            String suffix = packetId.substring(first + 1);
            result.put("uid1", prefix);
            result.put("uid2", suffix);
        }
        return result;
    }

    /**
     * The packet is cast to Message without a check, so callers must only pass message packets.
     * Each message type has its own list of payload classes to try; if the type or the payload
     * does not match, or the extension is missing, the packet falls through to toPlainMessage. The
     * instanceof chains are checked in order and the first match wins.
     */
    public XMPPChatMessage toChatMessage(Packet packet) {
        XMPPChatMessage message = null;
        Message xMessage = (Message) packet;
        // Group chat payloads are checked first. Here the message text is the one the builder took
        // from the payload, and the packet body is not copied in.
        if (xMessage.getType() == Message.Type.groupchat) {
            MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                    "x", "dface:message");
            if (msgExtension != null && msgExtension.getData() != null) {
                if (msgExtension.getData() instanceof Extension.GroupChatImage) {
                    message = buildGroupImage((Extension.GroupChatImage) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.GroupChatWeb) {
                    message = buildGroupWeb((Extension.GroupChatWeb) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.Emoji) {
                    message = buildGroupEmoji((Extension.Emoji) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.Text) {
                    message = buildGroupText((Extension.Text) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.GroupUserComing) {
                    message = buildGroupUserComing((Extension.GroupUserComing) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.GroupUserAward) {
                    message = buildGroupUserAward((Extension.GroupUserAward) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.GroupAd) {
                    message = buildGroupAd((Extension.GroupAd) msgExtension.getData());
                }
                // A built message gets the packet id and the extension's time, converted to
                // milliseconds by TimeUtils. A null message means no payload class matched, so
                // control drops to the fallback at the end.
                if (message != null) {
                    message.packetId = packet
                            .getPacketID();
                    message.ts = TimeUtils
                            .toMillis(msgExtension.getTime());
                    return message;
                }
            }
        } else if (xMessage.getType() == Message.Type.normal) {
            // Normal (headline-style) packets carry notices about visits, level-ups, coupons, shop
            // apps, activities and services.
            MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                    "x", "dface:message");
            if (msgExtension != null && msgExtension.getData() != null) {
                if (msgExtension.getData() instanceof Extension.NormalVisit) {
                    message = buildNormalVisit((Extension.NormalVisit) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.UserLevelUp) {
                    message = buildUserLevelUp((Extension.UserLevelUp) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.CouponUsed) {
                    message = buildCouponUsed((Extension.CouponUsed) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.CouponUsedNotify) {
                    message = buildCouponUsedNotify((Extension.CouponUsedNotify) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.ShopAppState) {
                    message = buildShopAppState((Extension.ShopAppState) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.ActivityNotice) {
                    message = buildAwardNotice((Extension.ActivityNotice) msgExtension.getData());
                }else if (msgExtension.getData() instanceof Extension.CouponNotice) {
                    message = buildCouponNotice((Extension.CouponNotice) msgExtension.getData());
                }else if (msgExtension.getData() instanceof Extension.ServiceNotice) {
                    message = buildServiceNotice((Extension.ServiceNotice) msgExtension.getData());
                }else if (msgExtension.getData() instanceof Extension.ShopAssistant) {
                    message = buildShopAssistant((Extension.ShopAssistant) msgExtension.getData());
                }
                // Besides the id and timestamp, the packet body replaces whatever text the builder
                // set, so the body is what gets shown for these notices.
                if (message != null) {
                    message.packetId = packet
                            .getPacketID();
                    message.ts = TimeUtils
                            .toMillis(msgExtension.getTime());
                    // This overwrite runs after the builder, so the body wins over any payload
                    // text.
                    message.text = xMessage.getBody();
                    return message;
                }
            }
        } else if (xMessage.getType() == Message.Type.chat) {
            // One-to-one chat payloads; as with normal packets, the packet body later replaces the
            // payload text.
            MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                    "x", "dface:message");
            if (msgExtension != null && msgExtension.getData() != null) {
                if (msgExtension.getData() instanceof Extension.Comment) {
                    message = buildChatComment((Extension.Comment) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.ChatWeb) {
                    message = buildChatWeb((Extension.ChatWeb) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.Emoji) {
                    message = buildChatEmoji((Extension.Emoji) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.Text) {
                    message = buildChatText((Extension.Text) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.ChatImage) {
                    message = buildChatImage((Extension.ChatImage) msgExtension.getData());
                } else if (msgExtension.getData() instanceof Extension.ChatVoice) {
                    message = buildChatVoice((Extension.ChatVoice) msgExtension.getData());
                }
                if (message != null) {
                    message.packetId = packet
                            .getPacketID();
                    message.ts = TimeUtils
                            .toMillis(msgExtension.getTime());
                    // For chat text, emoji and web messages this replaces the content the builder
                    // copied from the payload with the raw body.
                    message.text = xMessage.getBody();
                    return message;
                }
            }
        }
        // Reached for other message types, for a missing or empty payload, and for payload classes
        // not listed for the packet's type.
        return toPlainMessage(packet);
    }

    /**
     * Builds a group image post from the extension payload. Counts start at zero because the
     * payload carries none, and the image list is taken as given.
     */
    public XMPPChatMessage buildGroupImage(Extension.GroupChatImage data) {
        XMPPGroupImageMessage message = new XMPPGroupImageMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();
        message.master = data.getMaster();
        message.text = data.getContent();
        message.url = data.getUrl();
        message.width = data.getWidth();
        message.height = data.getHeight();
        // The image count arrives as a number and is stored as its decimal string.
        message.imageCount = String.valueOf(data.getImageCount());
        message.imageId = data.getPostId();
        // imageId and postId both take the payload's post id, so either field identifies the post.
        message.postId = data.getPostId();
        message.likeCount = 0;
        message.commentCount = "0";
        // The liked flag is copied from the payload's enabled flag.
        message.liked = data.isEnabled();
        // Topic lists are created only when both the topic id and the title are non-empty, each
        // with one entry; otherwise they stay unset.
        if (!TextUtils.isEmpty(data.getTopicId()) && !TextUtils.isEmpty(data.getTopicTitle())) {
            message.topicTitleList = new LinkedList<String>();
            message.topicTitleList.add(data.getTopicTitle());
            message.topicIdList = new LinkedList<String>();
            message.topicIdList.add(data.getTopicId());
        }
        message.imageList = data.getImages();
        return message;
    }

    /**
     * Builds a shared-link card for group chat. The coupon number and coupon type carried by the
     * payload are stored in power and kind.
     */
    public XMPPChatMessage buildGroupWeb(Extension.GroupChatWeb data) {
        XMPPGroupWebMessage message = new XMPPGroupWebMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();
        message.master = data.getMaster();
        message.title = data.getTitle();
        // The raw URL is stored first so that a failed decode below still leaves a usable value.
        message.webUrl = data.getUrl();
        try {
            // Single-argument URLDecoder.decode uses the platform default charset. A malformed
            // percent escape or a null URL throws, is caught, and leaves the raw value in place.
            message.webUrl = URLDecoder.decode(data.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.description = data.getContent();
        message.text = data.getContent();
        message.imageUrl = data.getImg();

        message.power = data.getCouponNum();
        message.kind = data.getCouponType();

        // The image URL follows the same pattern: raw value first, decoded value only if decoding
        // succeeds.
        try {
            message.imageUrl = URLDecoder.decode(data.getImg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.shareType = data.getShareType();
        return message;
    }

    /**
     * Builds a one-to-one shared-link card. The payload's text fills both description and text,
     * though toChatMessage then replaces text with the packet body.
     */
    public XMPPChatMessage buildChatWeb(Extension.ChatWeb data) {
        XMPPChatWebMessage message = new XMPPChatWebMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();
        message.master = data.getMaster();
        message.title = data.getTitle();
        message.webUrl = data.getUrl();
        try {
            // This decode names UTF-8 explicitly, while the image URL below uses the platform
            // default charset.
            message.webUrl = URLDecoder.decode(data.getUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.description = data.getText();
        message.text = data.getText();
        message.imageUrl = data.getImg();
        try {
            // If decoding the image URL throws, the undecoded value set just above is kept.
            message.imageUrl = URLDecoder.decode(data.getImg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.shareType = data.getShareType();
        return message;
    }

    /**
     * Builds a group emoji message. The payload content fills both text and emojitext, and the
     * remote URL points to the emoji image.
     */
    public XMPPChatMessage buildGroupEmoji(Extension.Emoji data) {
        XMPPGroupChatEmojiMessage message = new XMPPGroupChatEmojiMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();
        message.master = data.getMaster();
        message.text = data.getContent();
        message.emojitext = data.getContent();
        message.url = data.getRemoteUrl();
        return message;
    }

    /**
     * Same mapping as buildGroupEmoji, but produces the one-to-one subclass.
     */
    public XMPPChatMessage buildChatEmoji(Extension.Emoji data) {
        XMPPChatEmojiMessage message = new XMPPChatEmojiMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();
        message.master = data.getMaster();
        message.text = data.getContent();
        message.emojitext = data.getContent();
        message.url = data.getRemoteUrl();
        return message;
    }

    /**
     * Builds a group notice that a user has arrived. The shop id goes into from, and
     * isPostByMyself is not set.
     */
    public XMPPChatMessage buildGroupUserComing(Extension.GroupUserComing data) {
        XMPPGroupChatUserComingMessage message = new XMPPGroupChatUserComingMessage();
        message.desc =  data.getDesc();
        message.gender =  data.getGender();
        message.from =  data.getShopSid() ;
        message.shopName=  data.getShopName();
        message.userName = data.getUserName() ;
        return message ;
    }

    /**
     * Builds a group notice that a user received an award. As with arrivals, the shop id is used
     * as the sender and there is no ownership check.
     */
    public XMPPChatMessage buildGroupUserAward(Extension.GroupUserAward data) {
        XMPPGroupChatUserAwardMessage message = new XMPPGroupChatUserAwardMessage();
        message.appType =  data.getAppType();
        message.icon =  data.getIcon();
        message.userName = data.getUserName() ;
        message.awardName=  data.getAwardName();
        message.from =  data.getShopSid()  ;
        return message ;
    }

    /**
     * Builds a group advertisement card from the payload's app, goods and shop fields. The payload
     * state is stored in status. No sender or ownership fields are set.
     */
    public XMPPChatMessage buildGroupAd(Extension.GroupAd data) {
        XMPPGroupChatAdMessage message = new XMPPGroupChatAdMessage();
        message.appType =  data.getAppType();
        message.appName =  data.getAppName();
        message.url = data.getUrl();
        message.icon=  data.getIcon();
        message.img =  data.getImg();
        message.goodName =  data.getGoodName();
        message.boss = data.getBoss();
        message.price =  data.getPrice();
        message.objectSid =  data.getObjectSid();
        message.activitySid = data.getActivitySid();
        message.shopSid = data.getShopSid();
        message.status =  data.getState() ;
        return message ;
    }

    /**
     * Maps a level-up payload to the user id and the new level; sender fields are not set.
     */
    public XMPPChatMessage buildUserLevelUp(Extension.UserLevelUp data) {
        XMPPUserLevelUpMessage message = new XMPPUserLevelUpMessage() ;
        message.userId = data.getUserSid() ;
        message.userLevel = data.getNewLevel() ;
        return message ;
    }

    /**
     * Maps a coupon-redemption payload. The coupon download id goes into couponNumber, together
     * with the user, the operator and the status.
     */
    public XMPPChatMessage buildCouponUsed(Extension.CouponUsed data) {
        XMPPCouponUsedMessage message = new XMPPCouponUsedMessage() ;
        message.userSid = data.getUserSid() ;
        message.operatorSid=  data.getOperatorSid() ;
        message.couponNumber = data.getCouponDownSid() ;
        message.status = data.getStatus() ;
        return message ;
    }

    /**
     * Maps a notice that a coupon was used, including its validity window, the use time and the
     * operator id.
     */
    public XMPPChatMessage buildCouponUsedNotify(Extension.CouponUsedNotify data) {
        XMPPCouponUsedNotifyMessage message = new XMPPCouponUsedNotifyMessage() ;
        message.couponName =  data.getCouponName() ;
        message.couponDownNumber =  data.getCouponDownNumber() ;
        message.couponStartOn =  data.getCouponStartOn() ;
        message.couponEndOn =  data.getCouponEndOn() ;
        message.userId =  data.getUserSid() ;
        message.userName = data.getUserName() ;
        message.couponDownUseTime = data.getCouponDownUseTime() ;
        message.operatorId =  data.getOperatorSid() ;
        return message ;
    }

    /**
     * Builds a group text message from the payload's sender fields and content.
     */
    public XMPPChatMessage buildGroupText(Extension.Text text) {
        XMPPGroupChatTextMessage message = new XMPPGroupChatTextMessage();
        message.from = text.getFromId();
        message.to = text.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = text.getFromAvatar();
        message.senderName = text.getFromName();
        message.master = text.getMaster();
        message.text = text.getContent();
        return message;
    }

    /**
     * Builds a one-to-one text message. Its text is later replaced by the packet body in
     * toChatMessage.
     */
    public XMPPChatMessage buildChatText(Extension.Text text) {
        XMPPChatTextMessage message = new XMPPChatTextMessage();
        message.from = text.getFromId();
        message.to = text.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = text.getFromAvatar();
        message.senderName = text.getFromName();
        message.master = text.getMaster();
        message.text = text.getContent();
        return message;
    }

    /**
     * Builds a one-to-one image message from the image URL and its dimensions; no text is taken
     * from the payload.
     */
    public XMPPChatMessage buildChatImage(Extension.ChatImage image) {
        XMPPChatImageMessage message = new XMPPChatImageMessage();
        message.from = image.getFromId();
        message.to = image.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = image.getFromAvatar();
        message.senderName = image.getFromName();
        message.master = image.getMaster();
        message.url = image.getUrl();
        message.width = image.getWidth();
        message.height = image.getHeight();

        return message;
    }

    /**
     * Builds a one-to-one comment message. Besides the sender fields it copies the commented
     * post's id, type and background, plus display fields such as the avatar, the shop and large
     * flags, the redirect URL and the full text.
     */
    public XMPPChatMessage buildChatComment(Extension.Comment objectape) {
        XMPPChatCommentMessage message = new XMPPChatCommentMessage();
        message.from = objectape.getFromId();
        message.to = objectape.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = objectape.getFromAvatar();
        message.senderName = objectape.getFromName();
        message.master = objectape.getMaster();
        message.width = objectape.getWidth();
        message.height = objectape.getHeight();
        message.url = objectape.getUrl();

        // senderId comes from the payload's user sid, separate from the from field set above.
        message.senderId = objectape.getUserSid();
        message.postId = objectape.getPostSid();
        message.postType = objectape.getPostType();
        message.bgcType = objectape.getBgcType();
        message.bgcUrl = objectape.getBgcUrl();

        message.avatar = objectape.getAvatar();
        message.name = objectape.getName();
        message.isShop = objectape.getShop();
        message.isLarge = objectape.getLarge();
        message.redirectUrl = objectape.getRedirectUrl();
        message.fullText = objectape.getFullText();

        return message;
    }

    /**
     * Builds a visit notice. The visitor's own profile (sid, avatar, name, job, gender, signature)
     * is kept apart from the sender fields.
     */
    public XMPPChatMessage buildNormalVisit(Extension.NormalVisit visit) {
        XMPPNormalVisitMessage message = new XMPPNormalVisitMessage();
        message.from = visit.getFromId();
        message.to = visit.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = visit.getFromAvatar();
        message.senderName = visit.getFromName();

        message.userSid = visit.getUserSid();
        message.avatar = visit.getAvatar();
        message.master = visit.getMaster();
        message.name = visit.getName();
        message.job = visit.getJob();
        message.gender = visit.getGender();
        message.signature = visit.getSignature();
        return message;
    }

    /**
     * Builds an activity award notice with the shop id, the product name, the big and small award
     * values, a URL and a remark.
     */
    public XMPPChatMessage buildAwardNotice(Extension.ActivityNotice data) {
        XMPPAwardNoticeMessage message = new XMPPAwardNoticeMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);

        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();

        message.master = data.getMaster();
        message.name = data.getName();
        message.avatar = data.getAvatar();
        message.shopId = data.getShopId();
        message.productName = data.getProductName();
        message.bigAward = data.getBigAward();
        message.smallAward = data.getSmallAward();
        message.url = data.getUrl();
        message.remark = data.getRemark();
        return message;
    }

    /**
     * Builds a coupon notice carrying a name, avatar, URL and remark, along with the sender
     * fields.
     */
    public XMPPChatMessage buildCouponNotice(Extension.CouponNotice couponNotice) {
        XMPPCouponNoticeMessage message = new XMPPCouponNoticeMessage();
        message.from = couponNotice.getFromId();
        message.to = couponNotice.getToId();
        message.isPostByMyself = isSelf(message.from);

        message.senderAvatar = couponNotice.getFromAvatar();
        message.senderName = couponNotice.getFromName();

        message.master = couponNotice.getMaster();
        message.name = couponNotice.getName();
        message.avatar = couponNotice.getAvatar();
        message.url = couponNotice.getUrl();
        message.remark = couponNotice.getRemark();
        return message;
    }
    /**
     * Builds a service notice. The app name and logo are stored in the generic name and avatar
     * fields.
     */
    public XMPPChatMessage buildServiceNotice(Extension.ServiceNotice data) {
        XMPPServiceNoticeMessage message = new XMPPServiceNoticeMessage();
        message.from = data.getFromId();
        message.to = data.getToId();
        message.isPostByMyself = isSelf(message.from);

        message.senderAvatar = data.getFromAvatar();
        message.senderName = data.getFromName();

        message.master = data.getMaster();
        // The name and avatar fields hold the app's name and logo here, not a person's.
        message.name = data.getAppName();
        message.avatar = data.getAppLogo();
        message.url = data.getUrl();
        message.remark = data.getRemark();
        return message;
    }
    /**
     * Builds a shop assistant card. Its item list arrives as Base64-encoded JSON and is decoded
     * into ShopAssistantExtension objects.
     */
    public XMPPChatMessage buildShopAssistant(Extension.ShopAssistant data) {
        XMPPShopAssistantMessage message = new XMPPShopAssistantMessage();
        message.title = data.getTitle();
        message.subTitle1 = data.getSubTitle1();
        message.subTitle1Color = data.getSubTitle1Color();
        message.subTitle2 = data.getSubTitle2();
        message.subTitle2Color = data.getSubTitle2Color();
        try {
            // The bytes are turned into a String with the platform default charset before parsing.
            String text = new String(Base64.decode(data.getItems(), Base64.DEFAULT));
            // The TypeToken keeps the generic element type, so Gson builds ShopAssistantExtension
            // instances and not raw maps.
            List<XMPPChatMessage.ShopAssistantExtension> items = gson.fromJson(text,
                    new TypeToken<List<XMPPChatMessage.ShopAssistantExtension>>(){}.getType());
            message.items = items;
        }catch (Exception e){
            // Bad Base64, malformed JSON or missing items all end here and leave an empty list, so
            // the card is still built.
            message.items = new ArrayList<>();
            e.printStackTrace();
        }

        message.remark = data.getRemark();
        message.url = data.getUrl();

        return message;
    }

    /**
     * Builds a one-to-one voice message from the clip URL and its length.
     */
    public XMPPChatMessage buildChatVoice(Extension.ChatVoice voice) {
        XMPPChatVoiceMessage message = new XMPPChatVoiceMessage();
        message.from = voice.getFromId();
        message.to = voice.getToId();
        message.isPostByMyself = isSelf(message.from);
        message.senderAvatar = voice.getFromAvatar();
        message.senderName = voice.getFromName();
        message.master = voice.getMaster();
        // The length arrives as a number and is stored as its decimal string, for example 7
        // becomes "7".
        message.seconds = voice.getSecond() + "";
        message.url = voice.getUrl();

        return message;
    }

    /**
     * Maps a shop app state change. The payload's item id is stored as the app id, alongside the
     * shop id, icon, URL and state.
     */
    public XMPPChatMessage buildShopAppState(Extension.ShopAppState shopAppState) {
        XMPPShopAppStateMessage message = new XMPPShopAppStateMessage();
        message.appType = shopAppState.getAppType();
        message.appName = shopAppState.getAppName();
        message.shopId = shopAppState.getShopSid();
        message.appId = shopAppState.getItemId();
        message.icon = shopAppState.getIcon();
        message.url = shopAppState.getUrl();
        message.appState = shopAppState.getState();
        return message;
    }

    /**
     * Fallback classifier for packets without a usable typed payload. It reads the body prefix,
     * the packet-id prefix and the sender JID. Returns null for non-Message packets, missing ids,
     * types it deliberately ignores, and anything it cannot place.
     */
    public XMPPChatMessage toPlainMessage(Packet packet) {
        if (packet == null || !(packet instanceof Message)) {
            return null;
        }
        Message pMessage = (Message) packet;
        // Messages without a packet id are dropped, since every branch below keys on or stores the
        // id.
        if (TextUtils.isEmpty(pMessage.getPacketID())) {
            return null;
        }
        String packetId = pMessage.getPacketID();
        // Bare local parts of both JIDs, used by the chat and other-type branches. For example
        // "u1@host/res" becomes "u1". Group branches instead derive sender and room from the full
        // from JID.
        String from = stripDomain(stripResource(pMessage.getFrom()));
        String to = stripDomain(stripResource(pMessage
                .getTo()));
        String mText = pMessage.getBody();
        // A missing body is treated as empty text, so the prefix checks below never see null.
        mText = mText == null ? "" : mText;

        // In group chat the from JID is the room JID with the member's nick as its resource.
        // lastSegment therefore gives the sender and toUserPart gives the room name.
        if (pMessage.getType() == Message.Type.groupchat) {

            XMPPChatMessage message = null;

            // This prefix must be tested before the general "[img:" one, which would also match
            // it; such images are dropped.
            if (mText.startsWith("[img:faq")) {
                return null;
            } else if (mText.startsWith("[img:")) {
                // A group image body looks like "[img:<id>]<count>:<text>". For example
                // "[img:abc]3:hi" gives imageId "abc", imageCount "3" and text "hi".
                message = new XMPPGroupImageMessage();
                message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                message.packetId = packetId;
                message.from = lastSegment(pMessage.getFrom());
                message.to = toUserPart(pMessage.getFrom());
                // Removes the five-character "[img:" prefix, so indexes below are relative to the
                // rest.
                String content = mText.substring(5);
                int rightBracketIndex = content.indexOf("]");
                int colonIndex = content.indexOf(":");

                // Without a closing bracket imageId stays unset, and the fallback below keeps the
                // whole remainder as text.
                if (rightBracketIndex != -1) {
                    ((XMPPGroupImageMessage) message).imageId = content
                            .substring(0, rightBracketIndex);
                }
                // The count is read only when the colon sits exactly two characters after the
                // bracket, so only single-digit counts are read. "abc]12:hi" fails this test and
                // yields count "1" with text "12:hi".
                if (colonIndex != -1 && colonIndex - rightBracketIndex == 2) {
                    ((XMPPGroupImageMessage) message).imageCount = content
                            .substring(rightBracketIndex + 1, colonIndex);
                    message.text = content.substring(colonIndex + 1);

                } else {

                    ((XMPPGroupImageMessage) message).imageCount = "1";
                    // With no bracket the index is -1, so substring(0) keeps the whole content as
                    // text.
                    message.text = content.substring(rightBracketIndex + 1);
                }
                TopicExtension topicExt = (TopicExtension) packet.getExtension("x",
                        "dface:topic");
                // Only the first topic item is used, filling one-element title and id lists.
                if (topicExt != null && topicExt.getItems() != null
                        && topicExt.getItems().size() > 0) {
                    ((XMPPGroupImageMessage) message).topicTitleList = new LinkedList<String>();
                    ((XMPPGroupImageMessage) message).topicTitleList.add(topicExt
                            .getItems().get(0).getTitle());
                    ((XMPPGroupImageMessage) message).topicIdList = new LinkedList<String>();
                    ((XMPPGroupImageMessage) message).topicIdList.add(topicExt
                            .getItems().get(0).getId());
                }
                PhotoExtension photoExt = (PhotoExtension) packet.getExtension("x",
                        "dface:photo");
                // The photo extension's thumbnail becomes the image URL; without it imageUrl stays
                // unset.
                if (photoExt != null) {
                    ((XMPPGroupImageMessage) message).imageUrl = photoExt.getThumb();
                }
                return message;

            } else if (mText.startsWith("[sound:")) {
                // Group voice packets, shake packets, and packets whose ids start with "ckn" or
                // "COMMENT" are dropped in this path.
                return null;
            } else if (mText.startsWith("[摇一摇:")) {
                return null;
            } else if (packetId.startsWith("ckn")) {
                return null;
            } else if (packetId.startsWith("COMMENT")) {
                return null;
            } else if (packetId.startsWith("coupon")) {
                // Group coupon notice. The sender is the room's local part, not a member nick.
                message = new XMPPGroupCouponNotifyMessage();
                message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                message.packetId = packetId;
                message.text = mText;

                message.from = toUserPart(pMessage.getFrom());
                message.to = toLocalName(pMessage.getTo());
                // Text containing the fixed share marker is flagged as not coming from a check-in;
                // any other text counts as a check-in coupon.
                if (message.text.contains("分享优惠券")) {
                    ((XMPPGroupCouponNotifyMessage) message).isFromCheckin = false;
                } else {
                    ((XMPPGroupCouponNotifyMessage) message).isFromCheckin = true;
                }

                return message;
            } else if (packetId.startsWith("CPHINT")) {
                // Coupon hint, mapped like the coupon notice but without the check-in flag.
                message = new XMPPGroupCouponHintMessage();
                message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                message.packetId = packetId;
                message.text = mText;
                message.from = toUserPart(pMessage.getFrom());
                message.to = toLocalName(pMessage.getTo());
                return message;
            } else if (pMessage.getFrom() != null
                    && !pMessage.getFrom().contains("chat.example/")) {
                // Any group packet whose sender JID lacks the chat domain followed by a slash
                // becomes a text notice. Because this test comes before the "MIX" and default
                // branches, those only see senders on that domain or a null sender.
                message = new XMPPGroupChatTextNotifyMessage();
                message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                message.packetId = packetId;
                message.text = mText;
                message.from = toUserPart(pMessage.getFrom());
                message.to = toLocalName(pMessage.getTo());
                // A notice extension, when present, supplies the related shop id.
                NoticeExtension notice = (NoticeExtension) packet.getExtension("x",
                        "dface:notice");
                if (notice != null) {
                    ((XMPPGroupChatTextNotifyMessage) message).shopId = notice.getShopId();
                }
                return message;
            }  else if (packetId.startsWith("MIX")) {
                // A "MIX" body is Base64-encoded JSON holding title, url, text and img; optString
                // gives empty strings for missing keys.
                message = new XMPPGroupWebMessage();
                message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                message.packetId = packetId;
                message.from = lastSegment(pMessage.getFrom());
                message.to = toUserPart(pMessage.getFrom());

                String content = mText;
                // The decoded bytes become a String with the platform default charset before being
                // parsed as JSON.
                byte[] is = Base64.decode(content, Base64.DEFAULT);
                content = new String(is);
                try {
                    JSONObject contentJson = new JSONObject(content);
                    ((XMPPGroupWebMessage) message).title = contentJson.optString("title");
                    ((XMPPGroupWebMessage) message).webUrl = contentJson.optString("url");
                    ((XMPPGroupWebMessage) message).description = contentJson
                            .optString("text");
                    message.text = contentJson.optString("text");
                    ((XMPPGroupWebMessage) message).imageUrl = contentJson.optString("img");

                } catch (JSONException e) {
                    // Body text that does not parse as JSON drops the whole packet, returning
                    // null.
                    e.printStackTrace();
                    return null;
                }
                return message;
            } else {

                // Default group case: an emoji payload gives an emoji message with the body as its
                // text and the payload's remote URL. Otherwise a non-empty body gives plain text,
                // and an empty body reaches the final null.
                MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                        "x", "dface:message");
                if (msgExtension != null && msgExtension.getData() != null
                        && msgExtension.getData() instanceof Extension.Emoji) {
                    Extension.Emoji emoji = (Extension.Emoji) msgExtension.getData();
                    message = new XMPPGroupChatEmojiMessage();
                    message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                    message.packetId = packetId;
                    message.text = mText;
                    message.from = lastSegment(pMessage.getFrom());
                    message.to = toUserPart(pMessage.getFrom());
                    ((XMPPGroupChatEmojiMessage) message).emojitext = mText;
                    ((XMPPGroupChatEmojiMessage) message).url = emoji.getRemoteUrl();
                    return message;
                } else if (!TextUtils.isEmpty(mText)) {
                    message = new XMPPGroupChatTextMessage();
                    message.isPostByMyself = isSelf(lastSegment(pMessage.getFrom()));
                    message.packetId = packetId;
                    message.text = mText;
                    message.from = lastSegment(pMessage.getFrom());
                    message.to = toUserPart(pMessage.getFrom());
                    return message;
                }
            }
        } else if (pMessage.getType() == Message.Type.chat) {
            // Chat branches use the stripped from/to local parts computed above. They are tested
            // in order, packet-id prefixes first and then body prefixes, so the first match
            // decides.
            XMPPChatMessage message = null;
            if (packetId.startsWith("NOTICE")) {
                message = new XMPPChatTextNotifyMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;
                return message;
            } else if (packetId.startsWith("SYSTEM")) {
                // System notice; shop id and name are added when a ShopExtension is found on the
                // packet.
                message = new XMPPChatSystemNoticeMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;
                ShopExtension ext = ShopExtension.fromPacket(pMessage);
                if (ext != null) {
                    ((XMPPChatSystemNoticeMessage) message).sid = ext.getShopId();
                    ((XMPPChatSystemNoticeMessage) message).sName = ext.getShopName();
                }
                return message;
            } else if (packetId.startsWith("FOLLOW")) {
                // For a follow packet the sender is the first id in the packet id, not the JID.
                // The second id is stored as me, while isPostByMyself still compares the JID
                // sender.
                Map<String, String> ids = parseFollowIds(packetId);
                String uid1 = ids.get("uid1");
                String uid2 = ids.get("uid2");
                message = new XMPPChatFollowMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = uid1;
                message.to = to;
                ((XMPPChatFollowMessage) message).user = uid1;
                ((XMPPChatFollowMessage) message).me = uid2;
                return message;
            } else if (packetId.startsWith("COMMENT")) {
                // A comment packet id has the form "COMMENT<imageId>,<seconds>". For example
                // "COMMENTp9,120" gives imageId "p9" and ts 120000.
                message = new XMPPChatCommentMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                // The displayed text is everything after the first colon in the body; with no
                // colon the whole body is kept.
                int colonIndex = mText.indexOf(":");
                if (colonIndex != -1) {
                    message.text = mText.substring(colonIndex + 1);
                } else {
                    message.text = mText;
                }
                message.from = from;
                message.to = to;
                int commaIndex = packetId.indexOf(',');
                if (commaIndex != -1) {
                    ((XMPPChatCommentMessage) message).imageId = packetId.substring(
                            "COMMENT".length(), commaIndex);
                    // The seconds are parsed as an int and multiplied as a long, so the result
                    // does not overflow. A non-numeric tail is ignored and leaves ts untouched.
                    try {
                        ((XMPPChatCommentMessage) message).ts = Integer.parseInt(packetId
                                .substring(commaIndex + 1)) * 1000L;
                    } catch (Exception e) {
                    }
                }

                // A comment payload, if present, adds the image and post details, which are
                // missing from the plain body.
                MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                        "x", "dface:message");
                if (msgExtension != null && msgExtension.getData() != null
                        && msgExtension.getData() instanceof Extension.Comment) {
                    Extension.Comment comment = (Extension.Comment) msgExtension
                            .getData();
                    ((XMPPChatCommentMessage) message).url = comment.getUrl();
                    ((XMPPChatCommentMessage) message).width = comment.getWidth();
                    ((XMPPChatCommentMessage) message).height = comment.getHeight();

                    ((XMPPChatCommentMessage) message).senderId = comment.getUserSid();
                    ((XMPPChatCommentMessage) message).postId = comment.getPostSid();
                    ((XMPPChatCommentMessage) message).postType = comment.getPostType();
                    ((XMPPChatCommentMessage) message).bgcType = comment.getBgcType();
                    ((XMPPChatCommentMessage) message).bgcUrl = comment.getBgcUrl();
                }

                return message;
            } else if (packetId.startsWith("FEED")) {
                // Feed packet: the first five body characters are skipped, the part before "]"
                // becomes imageId and the rest becomes text. The body must be at least five
                // characters long for the substring to succeed.
                message = new XMPPChatFeedMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;
                ((XMPPChatFeedMessage) message).imageId = mText.substring(5);

                int rightBracketIndex = ((XMPPChatFeedMessage) message).imageId
                        .indexOf("]");
                // Without a bracket the whole remainder stays as imageId and text keeps the full
                // body.
                if (rightBracketIndex != -1) {
                    message.text = ((XMPPChatFeedMessage) message).imageId
                            .substring(rightBracketIndex + 1);
                    ((XMPPChatFeedMessage) message).imageId = ((XMPPChatFeedMessage) message).imageId
                            .substring(0, rightBracketIndex);

                }

                return message;
            } else if (mText.startsWith("[优惠券:")) {
                // The coupon body is stored verbatim. This test runs only after all the packet-id
                // prefixes above have failed to match.
                message = new XMPPChatCouponMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;
                return message;

            } else if (mText.startsWith("[摇一摇:")) {
                // Shake packets are dropped in one-to-one chat as well.
                return null;
            } else if (mText.startsWith("[sound:")) {
                // A voice body looks like "[sound:<id>]<seconds>". For example "[sound:s1]4" gives
                // soundId "s1" and seconds "4". Without a bracket seconds stays unset.
                message = new XMPPChatVoiceMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;

                ((XMPPChatVoiceMessage) message).soundId = mText.substring(7);
                int rightBracketIndex = ((XMPPChatVoiceMessage) message).soundId
                        .indexOf("]");
                if (rightBracketIndex != -1) {
                    ((XMPPChatVoiceMessage) message).seconds = ((XMPPChatVoiceMessage) message).soundId
                            .substring(rightBracketIndex + 1);
                    ((XMPPChatVoiceMessage) message).soundId = ((XMPPChatVoiceMessage) message).soundId
                            .substring(0, rightBracketIndex);
                }

                return message;
            } else if (mText.startsWith("[img:Logo")) {
                // Must precede the "[img:U" check only in spirit; the two prefixes differ, and
                // these logo images are dropped.
                return null;
            } else if (mText.startsWith("[img:U")) {
                // For a user image the id is the text between "[img:" and "]", for example
                // "[img:U42]" gives "U42". URL and size come only from a ChatImage payload, if one
                // is attached.
                message = new XMPPChatImageMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;

                ((XMPPChatImageMessage) message).imageId = mText.substring(5);
                int rightBracketIndex = ((XMPPChatImageMessage) message).imageId
                        .indexOf("]");
                if (rightBracketIndex != -1) {
                    ((XMPPChatImageMessage) message).imageId = ((XMPPChatImageMessage) message).imageId
                            .substring(0, rightBracketIndex);
                }

                MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                        "x", "dface:message");
                if (msgExtension != null && msgExtension.getData() != null
                        && msgExtension.getData() instanceof Extension.ChatImage) {
                    Extension.ChatImage img = (Extension.ChatImage) msgExtension
                            .getData();
                    ((XMPPChatImageMessage) message).url = img.getUrl();
                    ((XMPPChatImageMessage) message).width = img.getWidth();
                    ((XMPPChatImageMessage) message).height = img.getHeight();
                }
                return message;
            } else if (packetId.startsWith("MIX")) {
                // Same Base64 JSON card format as the group "MIX" branch; a JSON parse failure
                // drops the packet.
                message = new XMPPChatWebMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.from = from;
                message.to = to;

                String content = mText;
                byte[] is = Base64.decode(content, Base64.DEFAULT);
                content = new String(is);
                try {
                    JSONObject contentJson = new JSONObject(content);
                    ((XMPPChatWebMessage) message).title = contentJson.optString("title");
                    ((XMPPChatWebMessage) message).webUrl = contentJson.optString("url");
                    ((XMPPChatWebMessage) message).description = contentJson
                            .optString("text");
                    message.text = contentJson.optString("text");
                    ((XMPPChatWebMessage) message).imageUrl = contentJson.optString("img");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return message;
            } else {

                MessageExtension msgExtension = (MessageExtension) packet.getExtension(
                        "x", "dface:message");
                // Extension type "1" marks an emoji even when no Emoji payload is attached; in
                // that case url stays unset.
                if (msgExtension != null && TextUtils.equals(msgExtension.getType(), "1")) {
                    message = new XMPPChatEmojiMessage();
                    message.isPostByMyself = isSelf(from);
                    message.packetId = packetId;
                    message.text = mText;
                    message.from = from;
                    message.to = to;

                    ((XMPPChatEmojiMessage) message).emojitext = mText;
                    if (msgExtension.getData() != null
                            && msgExtension.getData() instanceof Extension.Emoji) {
                        ((XMPPChatEmojiMessage) message).url = ((Extension.Emoji) msgExtension
                                .getData()).getRemoteUrl();
                    }
                    return message;
                } else if (!TextUtils.isEmpty(mText)) {
                    // Plain chat text needs a non-empty body; an empty one falls through to the
                    // null at the end.
                    message = new XMPPChatTextMessage();
                    message.isPostByMyself = isSelf(from);
                    message.packetId = packetId;
                    message.text = mText;
                    message.from = from;
                    message.to = to;
                    return message;
                }
            }

        } else {
            // Any other message type is recognised only by packet-id prefix: "VISIT" gives a visit
            // notice, while "CKN" and everything else are dropped.
            XMPPChatMessage message = null;
            if (packetId.startsWith("VISIT")) {
                message = new XMPPNormalVisitMessage();
                message.isPostByMyself = isSelf(from);
                message.packetId = packetId;
                message.text = mText;
                message.from = from;
                message.to = to;
                return message;
            } else if (packetId.startsWith("CKN")) {
                return null;
            }
        }

        // Reached by group or chat packets with an empty body and no emoji match.
        return null;
    }

    /**
     * Turns a bare user id into a full JID by appending the fixed chat domain. Empty, null or
     * already-qualified ids come back unchanged.
     */
    public static String appendDomain(String jId) {
        if (!TextUtils.isEmpty(jId) && !jId.contains("@")) {
            jId = jId + "@chat.example";
        }
        return jId;
    }

    /**
     * Cuts at the last "@", so "u1@host" becomes "u1". Null, empty or domain-less ids are returned
     * as given.
     */
    public static String stripDomain(String jId) {
        if (!TextUtils.isEmpty(jId) && jId.lastIndexOf("@") != -1) {
            jId = jId.substring(0, jId.lastIndexOf("@"));
        }
        return jId;
    }

    /**
     * Cuts at the first "@". For the group room JID "room@conf/nick" this gives "room". The
     * argument must not be null.
     */
    private String toUserPart(String from) {
        int index = from.indexOf('@');
        return index != -1 ? from.substring(0, index) : from;
    }

    /**
     * Returns the text after the last "/", for example "room@conf/nick" gives "nick". A JID
     * without a resource is returned whole.
     */
    private String lastSegment(String from) {
        int index = from.lastIndexOf('/');
        return index != -1 ? from.substring(index + 1) : from;
    }

    /**
     * Same cut as toUserPart, at the first "@". It is used on the to JID of group notices.
     */
    private String toLocalName(String jabberID) {
        int atIndex = jabberID.indexOf('@');
        return atIndex != -1 ? jabberID.substring(0, atIndex) : jabberID;
    }

}
