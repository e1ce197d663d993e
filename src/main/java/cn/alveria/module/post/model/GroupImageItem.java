/*
 * Turns chat messages that carry group images into Post objects for a post list. fromMessages
 * keeps only group image messages and skips nulls, and the constructor copies each message's
 * fields into the inherited Post fields. Counters and moderation flags that a chat message does
 * not carry are set to fixed defaults. The message's delivery status is reduced to a small integer
 * read through status(), and the source message is kept and returned by message().
 */
package cn.alveria.module.post.model;

import android.text.TextUtils;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.model.Post;
import cn.alveria.model.post.PostImageItem;
import cn.alveria.util.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupImageItem extends Post {

    private int status;

    /**
     * A null list gives an empty result, and other message kinds are dropped rather than
     * converted, so the result can be shorter than the input.
     */
    public static List<Post> fromMessages(List<XMPPChatMessage> messages, SourceProvider sourceProvider) {
        List<Post> postItems = new ArrayList<>();
        if (messages != null) {
            for (XMPPChatMessage message : messages) {
                if (message == null) {
                    continue;
                }
                if (message instanceof XMPPChatMessage.XMPPGroupImageMessage) {
                    postItems.add(new GroupImageItem((XMPPChatMessage.XMPPGroupImageMessage) message, sourceProvider));
                }
            }
        }
        return postItems;
    }

    private XMPPChatMessage.XMPPGroupImageMessage message;

    public GroupImageItem(XMPPChatMessage.XMPPGroupImageMessage message, SourceProvider sourceProvider) {

        // The three lists start empty, so callers find empty lists rather than null for a post
        // built from chat.
        likeUsers = new ArrayList<>();
        comments = new ArrayList<>();
        images = new ArrayList<>();

        if (!CollectionUtils.isEmpty(message.imageList)) {
            for (XMPPChatMessage.GroupImage image : message.imageList) {
                // Each group image becomes a post image sized from its own width and height; the
                // same URL fills both URL arguments.
                images.add(PostImageItem.create(image.getUrl(), image.getWidth(), image.getHeight(), image.getUrl()));
            }
        }

        // The cover is the first image; with no images, coverUrl is left as it was.
        if (images.size() > 0) {
            coverUrl = images.get(0).getUrl();
        }

        // Topic id and title are set only when both lists are non-empty, and only the first entry
        // of each is used.
        if (message.topicIdList != null
                && message.topicIdList.size() > 0
                && message.topicTitleList != null
                && message.topicTitleList.size() > 0) {
            topicTitle = message.topicTitleList.get(0);
            topicId = message.topicIdList.get(0);
        }

        // The message's post id serves as both id and postId, and refId is set to an empty string.
        id = message.postId;
        refId = "";
        postId = message.postId;
        senderId = message.from;
        senderAvatar = message.senderAvatar;
        senderName = message.senderName;
        timestamp = message.ts;
        receiverId = message.to;
        shopName = message.shopName;
        text = message.text;
        // Counters start at zero and flags at false; rank is set to -1.
        liked = false;
        deleted = false;
        pinned = false;
        recommended = false;
        hidden = false;
        likeCount = 0;
        rank = - 1;
        commentCount = 0;
        // stateActive comes from the current account's role through sourceProvider, not from the
        // message; role 1 gives true.
        stateActive = sourceProvider.provide().getRole() == 1;
        featured = false;
        shareCount = 0;
        anonymous = false;
        // postType 2 marks the item special and postType 0 marks it normal; any other value leaves
        // both false.
        specialPost = message.postType == 2;
        locked = false;
        normalPost = message.postType == 0;

        // A null redirect URL becomes an empty string, so redirectUrl and linkUrl always hold the
        // same non-null value.
        redirectUrl = message.redirectUrl == null ? "" : message.redirectUrl;
        linkUrl = message.redirectUrl == null ? "" : message.redirectUrl;

        // A sender id that starts with "s" marks a shop sender; an empty or null id does not.
        senderIsShop = !TextUtils.isEmpty(senderId) && senderId.startsWith("s");

        // 确定消息的发送状态
        if (message.status != null) {
            // Delivering maps to 1, failed to 3, and delivered or displayed to 2; a null status or
            // any other value gives 0.
            if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING) {
                status = 1;
            } else if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED) {
                status = 3;
            } else if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED ||
                    message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DISPLAYED) {
                status = 2;
            } else {
                status = 0;
            }
        } else {
            status = 0;
        }

        this.message = message;
    }

    public int status() {
        return status;
    }

    public XMPPChatMessage.XMPPGroupImageMessage message() {
        return this.message;
    }
}
