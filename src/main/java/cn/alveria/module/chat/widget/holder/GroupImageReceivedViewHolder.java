/*
 * Row for a received group image message: the constructor adds a body part, a group image part
 * using the given image loader, then avatar, long-click and time parts, and create hands the chat
 * handler to all five.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.BodyOnlyHolder;
import cn.alveria.module.chat.widget.message.GroupImageHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class GroupImageReceivedViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, ImageLoader imageLoader, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new GroupImageReceivedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_group_image_received, parent, false),
                imageLoader, sourceProvider);
        holder.addHandler(chatHandler);
        return holder;
    }

    private GroupImageReceivedViewHolder(View itemView, ImageLoader imageLoader, SourceProvider sourceProvider) {
        super(itemView);
        // Where the sent group image row puts its resend-status part, this row puts a body part.
        addHolder(new BodyOnlyHolder());
        // The imageLoader from create is handed only to this part.
        addHolder(new GroupImageHolder(imageLoader));
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
