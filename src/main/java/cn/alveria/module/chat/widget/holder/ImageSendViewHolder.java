/*
 * Row for a sent image message: on the send layout the constructor adds resend-status, image,
 * avatar, long-click and time parts, and create then gives the chat handler to all five.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.ChatImageHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.ResendStatusHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class ImageSendViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, ImageLoader imageLoader, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new ImageSendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_image_send, parent, false),
                imageLoader, sourceProvider);
        // After construction, so all five parts exist to take the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private ImageSendViewHolder(View itemView, ImageLoader imageLoader, SourceProvider sourceProvider) {
        super(itemView);
        // Registered first, so resend status is bound ahead of the image for each message.
        addHolder(new ResendStatusHolder());
        // The imageLoader from create goes only to this part.
        addHolder(new ChatImageHolder(imageLoader));
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
