/*
 * Row for a received image message: the constructor adds an image part backed by the given loader
 * plus avatar, long-click and time parts, and create then gives the chat handler to all four.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.ChatImageHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class ImageReceivedViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, ImageLoader imageLoader, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new ImageReceivedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_image_received, parent, false),
                imageLoader, sourceProvider);
        // Must run after the constructor, since only registered parts receive the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private ImageReceivedViewHolder(View itemView, ImageLoader imageLoader, SourceProvider sourceProvider) {
        super(itemView);
        // Takes the imageLoader from create; no other part here uses it.
        addHolder(new ChatImageHolder(imageLoader));
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
