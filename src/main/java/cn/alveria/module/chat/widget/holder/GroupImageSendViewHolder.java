/*
 * Row for a sent group image message: the constructor adds resend-status, group image, avatar,
 * long-click and time parts to the send layout, and create then gives the chat handler to all
 * five.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.GroupImageHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.ResendStatusHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class GroupImageSendViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, ImageLoader imageLoader, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new GroupImageSendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_group_image_send, parent, false),
                imageLoader, sourceProvider);
        // Comes after construction, as it reaches only parts already added.
        holder.addHandler(chatHandler);
        return holder;
    }

    private GroupImageSendViewHolder(View itemView, ImageLoader imageLoader, SourceProvider sourceProvider) {
        super(itemView);
        // First in the list, so resend status is bound before the image on each bindMessage.
        addHolder(new ResendStatusHolder());
        // Only this part receives the imageLoader; the avatar part gets the sourceProvider.
        addHolder(new GroupImageHolder(imageLoader));
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
