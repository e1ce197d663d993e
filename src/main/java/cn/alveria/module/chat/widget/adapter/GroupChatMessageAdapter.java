/*
 * Feeds a RecyclerView of group chat messages: getItemViewType turns each message's type and
 * sender into a GroupChatViewType ordinal, onCreateViewHolder maps the ordinal back to the enum
 * and builds a holder, and onBindViewHolder hands the message to that holder's bindMessage. The
 * image loader and callback arrive through setters rather than the constructor, and each holder
 * captures them when it is created, so both must be set before the list is first laid out. Images
 * and web messages use group-specific holder classes, and coupons split into a hint and a notify
 * layout.
 */
package cn.alveria.module.chat.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.model.GroupChatViewType;
import cn.alveria.module.chat.widget.holder.BaseChatViewHolder;
import cn.alveria.module.chat.widget.holder.ChatHandler;
import cn.alveria.module.chat.widget.holder.CouponHintViewHolder;
import cn.alveria.module.chat.widget.holder.CouponNotifyViewHolder;
import cn.alveria.module.chat.widget.holder.EmojiReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.EmojiSendViewHolder;
import cn.alveria.module.chat.widget.holder.EmptyViewHolder;
import cn.alveria.module.chat.widget.holder.GroupImageReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.GroupImageSendViewHolder;
import cn.alveria.module.chat.widget.holder.TextNotifyViewHolder;
import cn.alveria.module.chat.widget.holder.TextReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.TextSendViewHolder;
import cn.alveria.module.chat.widget.holder.WebReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.WebSendViewHolder;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 对群聊的消息数据进行包装
 *
 */
public class GroupChatMessageAdapter extends ActivityBoundAdapter {

    /**
     * Starts as the shared empty list so getItemCount is 0 before setMessages.
     */
    private List<XMPPChatMessage> messages = Collections.emptyList();
    /**
     * Passed at creation to every holder except EmptyViewHolder.
     */
    ChatHandler callback;
    /**
     * Null until setImageLoader; only the two group image holders receive it.
     */
    ImageLoader imageLoader;
    SourceProvider userRepository;
    int mode;

    public GroupChatMessageAdapter(Activity activity, SourceProvider userRepository) {
        super(activity);
        this.userRepository = userRepository;
    }


    /**
     * Null or empty becomes the empty list; a non-empty list is stored as given and no notify call
     * is made here.
     */
    public void setMessages(List<XMPPChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            this.messages = Collections.emptyList();
        } else {
            this.messages = messages;
        }
    }

    public void setCallback(ChatHandler callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Image holders created before this call keep a null loader, so set it before image messages
     * are laid out.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal from getItemViewType, so values()[viewType] gives back the same
        // constant.
        GroupChatViewType type = GroupChatViewType.values()[viewType];
        if (type == GroupChatViewType.NOTIFY_TEXT) {
            return TextNotifyViewHolder.create(parent, callback);
        } else if (type == GroupChatViewType.TEXT_SEND) {
            return TextSendViewHolder.create(parent, callback, userRepository);
        } else if (type == GroupChatViewType.TEXT_RECEIVE) {
            return TextReceivedViewHolder.create(parent, callback, userRepository);
        } else if (type == GroupChatViewType.DFACE_EMOJI_SEND) {
            return EmojiSendViewHolder.create(parent, callback, userRepository);

        } else if (type == GroupChatViewType.DFACE_EMOJI_RECEIVE) {
            return EmojiReceivedViewHolder.create(parent, callback, userRepository);
        } else if (type == GroupChatViewType.IMAGE_SEND) {
            return GroupImageSendViewHolder.create(parent, callback, imageLoader, userRepository);

        } else if (type == GroupChatViewType.IMAGE_RECEIVE) {
            return GroupImageReceivedViewHolder.create(parent, callback, imageLoader, userRepository);

        } else if (type == GroupChatViewType.COUPON_HINT) {
            return CouponHintViewHolder.create(parent, callback);
        } else if (type == GroupChatViewType.COUPON_NOTIFY) {
            return CouponNotifyViewHolder.create(parent, callback);
        } else if (type == GroupChatViewType.WEB_SEND) {
            return WebSendViewHolder.create(parent, callback, userRepository);

        } else if (type == GroupChatViewType.WEB_RECEIVE) {
            return WebReceivedViewHolder.create(parent, callback, userRepository);

        } else if (type == GroupChatViewType.UNKNOWN) {
            return EmptyViewHolder.create(parent);
        }
        return EmptyViewHolder.create(parent);
    }

    /**
     * Holders are cast to BaseChatViewHolder, so every class built above must extend it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseChatViewHolder) holder).bindMessage(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Send/receive pairs split on isPostByMyself, e.g. a group image from the current user gives
     * IMAGE_SEND and one from another member gives IMAGE_RECEIVE; unlisted types give UNKNOWN.
     */
    @Override
    public int getItemViewType(int position) {
        XMPPChatMessage message = messages.get(position);
        switch (message.type) {
            case MESSAGE_TYPE__GROUP_TEXT_NOTIFY:
                return GroupChatViewType.NOTIFY_TEXT.ordinal();

            case MESSAGE_TYPE__GROUP_TEXT:
                if (message.isPostByMyself) {
                    return GroupChatViewType.TEXT_SEND.ordinal();
                } else {
                    return GroupChatViewType.TEXT_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__GROUP_EMOJI:
                if (message.isPostByMyself) {
                    return GroupChatViewType.DFACE_EMOJI_SEND.ordinal();
                } else {
                    return GroupChatViewType.DFACE_EMOJI_RECEIVE.ordinal();
                }

            case MESSAGE_TYPE__GROUP_IMAGE:
                if (message.isPostByMyself) {
                    return GroupChatViewType.IMAGE_SEND.ordinal();
                } else {
                    return GroupChatViewType.IMAGE_RECEIVE.ordinal();
                }
            // Still split by sender, like an ordinary group text.
            case MESSAGE_TYPE__GROUP_NEW_ACCOUNT:
                //新账号消息按文字消息显示

                if (message.isPostByMyself) {
                    return GroupChatViewType.TEXT_SEND.ordinal();
                } else {
                    return GroupChatViewType.TEXT_RECEIVE.ordinal();
                }

            case MESSAGE_TYPE__GROUP_USER_COMING:
                return GroupChatViewType.USER_COMING.ordinal();

            case MESSAGE_TYPE__GROUP_COUPON_NOTIFY:
                return GroupChatViewType.COUPON_NOTIFY.ordinal();
            case MESSAGE_TYPE__GROUP_COUPON_HINT:
                return GroupChatViewType.COUPON_HINT.ordinal();

            case MESSAGE_TYPE__GROUP_WEB:
                if (message.isPostByMyself) {
                    return GroupChatViewType.WEB_SEND.ordinal();
                } else {
                    return GroupChatViewType.WEB_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__UNKNOWN:
                return GroupChatViewType.UNKNOWN.ordinal();

            default:
                return GroupChatViewType.UNKNOWN.ordinal();
        }
    }

    /**
     * The id is the packetId string's hashCode, so it follows the packet rather than its position
     * in the list.
     */
    @Override
    public long getItemId(int position) {
        return messages.get(position).packetId.hashCode();
    }
}
