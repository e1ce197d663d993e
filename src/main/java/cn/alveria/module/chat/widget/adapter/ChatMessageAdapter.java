/*
 * Feeds a RecyclerView of one-to-one chat messages, choosing a view holder per message by its type
 * and by whether the current user sent it. getItemViewType turns each message into a ChatViewType
 * ordinal, and onCreateViewHolder turns that ordinal back into the enum and builds the matching
 * holder. Each holder gets the callback and, where it takes them, the image loader, account
 * provider and chat presenter. onBindViewHolder then passes the message at that position to the
 * holder's bindMessage, and the adapter never changes the list it is given.
 */
package cn.alveria.module.chat.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.model.ChatViewType;
import cn.alveria.module.chat.widget.holder.BaseChatViewHolder;
import cn.alveria.module.chat.widget.holder.ChatHandler;
import cn.alveria.module.chat.widget.holder.CouponNotifyViewHolder;
import cn.alveria.module.chat.widget.holder.EmojiReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.EmojiSendViewHolder;
import cn.alveria.module.chat.widget.holder.EmptyViewHolder;
import cn.alveria.module.chat.widget.holder.ImageReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.ImageSendViewHolder;
import cn.alveria.module.chat.widget.holder.TextNotifyViewHolder;
import cn.alveria.module.chat.widget.holder.TextReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.TextSendViewHolder;
import cn.alveria.module.chat.widget.holder.VoiceReceivedViewHolder;
import cn.alveria.module.chat.widget.holder.VoiceSendViewHolder;
import cn.alveria.module.chat.widget.holder.WebReceivedCardViewHolder;
import cn.alveria.module.chat.widget.holder.WebSendCardViewHolder;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

public class ChatMessageAdapter extends ActivityBoundAdapter {
    /**
     * Each holder captures this when it is created, so holders built before setCallback receive
     * null and keep it.
     */
    private ChatHandler callback;

    private String chatId;

    /**
     * Starts as the shared empty list so counts work before any setMessages call.
     */
    private List<XMPPChatMessage> messages = Collections.emptyList();

    private ImageLoader imageLoader;

    private SourceProvider userRepository;
    /**
     * Only the two voice holders receive this presenter.
     */
    private PrivateChatPresenter imPresenter;


    public ChatMessageAdapter(Activity activity, ImageLoader imageLoader, SourceProvider userRepository, PrivateChatPresenter imPresenter) {
        super(activity);
        this.imageLoader = imageLoader;
        this.userRepository = userRepository;
        this.imPresenter = imPresenter;
    }

    /**
     * Null and empty both become the empty list. A non-empty list is kept by reference, so the
     * caller's later changes show up at the next layout pass; no notify call is made here.
     */
    public void setMessages(List<XMPPChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            this.messages = Collections.emptyList();
        } else {
            this.messages = messages;
        }
    }


    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCallback(ChatHandler callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always an ordinal produced by getItemViewType below, so values()[viewType]
        // recovers the same constant; the two methods must use the same enum.
        ChatViewType type = ChatViewType.values()[viewType];
        // Text, emoji and web holders also take the account provider, image holders add the image
        // loader, and voice holders add the presenter; notify and coupon holders take only the
        // callback.
        if (type == ChatViewType.NOTIFY_TEXT) {
            return TextNotifyViewHolder.create(parent, callback);
        } else if (type == ChatViewType.TEXT_SEND) {
            return TextSendViewHolder.create(parent, callback, userRepository);
        } else if (type == ChatViewType.TEXT_RECEIVE) {
            return TextReceivedViewHolder.create(parent, callback, userRepository);
        } else if (type == ChatViewType.EMOJI_SEND) {
            return EmojiSendViewHolder.create(parent, callback, userRepository);

        } else if (type == ChatViewType.EMOJI_RECEIVE) {
            return EmojiReceivedViewHolder.create(parent, callback, userRepository);

        } else if (type == ChatViewType.IMAGE_SEND) {
            return ImageSendViewHolder.create(parent, callback, imageLoader, userRepository);

        } else if (type == ChatViewType.IMAGE_RECEIVE) {
            return ImageReceivedViewHolder.create(parent, callback, imageLoader, userRepository);

        } else if (type == ChatViewType.VOICE_SEND) {
            return VoiceSendViewHolder.create(parent, callback, userRepository, imPresenter);

        } else if (type == ChatViewType.VOICE_RECEIVE) {
            return VoiceReceivedViewHolder.create(parent, callback, userRepository, imPresenter);

        } else if (type == ChatViewType.COUPON) {
            return CouponNotifyViewHolder.create(parent, callback);

        } else if (type == ChatViewType.WEB_SEND) {
            return WebSendCardViewHolder.create(parent, callback, userRepository);

        } else if (type == ChatViewType.WEB_RECEIVE) {
            return WebReceivedCardViewHolder.create(parent, callback, userRepository);

        } else if (type == ChatViewType.UNKNOWN) {
            return EmptyViewHolder.create(parent);

        }
        return EmptyViewHolder.create(parent);
    }

    /**
     * Every holder built above is cast to BaseChatViewHolder, so each class, EmptyViewHolder
     * included, must extend it.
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
     * Send/receive pairs split on isPostByMyself, e.g. a text posted by the current user gives
     * TEXT_SEND and one from the other side gives TEXT_RECEIVE. Logo, unknown and unlisted types
     * all give UNKNOWN, which renders an EmptyViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        XMPPChatMessage message = messages.get(position);
        switch (message.type) {
            case MESSAGE_TYPE__CHAT_LOGO:
                return ChatViewType.UNKNOWN.ordinal();
            case MESSAGE_TYPE__CHAT_TEXT_NOTIFY:
                return ChatViewType.NOTIFY_TEXT.ordinal();
            // Follow messages reuse the text send and receive layouts.
            case MESSAGE_TYPE__CHAT_FOLLOW:
                if (message.isPostByMyself) {
                    return ChatViewType.TEXT_SEND.ordinal();
                } else {
                    return ChatViewType.TEXT_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__CHAT_TEXT:
                if (message.isPostByMyself) {
                    return ChatViewType.TEXT_SEND.ordinal();
                } else {
                    return ChatViewType.TEXT_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__CHAT_EMOJI:
                if (message.isPostByMyself) {
                    return ChatViewType.EMOJI_SEND.ordinal();
                } else {
                    return ChatViewType.EMOJI_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__CHAT_IMAGE:
                if (message.isPostByMyself) {
                    return ChatViewType.IMAGE_SEND.ordinal();
                } else {
                    return ChatViewType.IMAGE_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__CHAT_VOICE:
                if (message.isPostByMyself) {
                    return ChatViewType.VOICE_SEND.ordinal();
                } else {
                    return ChatViewType.VOICE_RECEIVE.ordinal();
                }
            // Coupons use a single layout whoever sent them.
            case MESSAGE_TYPE__CHAT_COUPON:
                return ChatViewType.COUPON.ordinal();
            case MESSAGE_TYPE__CHAT_WEB:
                if (message.isPostByMyself) {
                    return ChatViewType.WEB_SEND.ordinal();
                } else {
                    return ChatViewType.WEB_RECEIVE.ordinal();
                }
            case MESSAGE_TYPE__UNKNOWN:
                return ChatViewType.UNKNOWN.ordinal();
            default:
                return ChatViewType.UNKNOWN.ordinal();
        }
    }

    /**
     * The id is the packetId string's hashCode, so it follows the packet rather than its position
     * when the list is replaced or reordered.
     */
    @Override
    public long getItemId(int position) {
        return messages.get(position).packetId.hashCode();
    }
}
