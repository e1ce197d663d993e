/*
 * Row for a received text message: the constructor adds text body, avatar, long-click and time
 * parts to the received layout, and create then gives the chat handler to all four.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.TextBodyHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;

public class TextReceivedViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new TextReceivedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_text_received, parent, false), sourceProvider);
        // After construction, as addHandler reaches only parts already added.
        holder.addHandler(chatHandler);
        return holder;
    }

    private TextReceivedViewHolder(View itemView, SourceProvider sourceProvider) {
        super(itemView);
        addHolder(new TextBodyHolder());
        // Gets the sourceProvider passed to create; the other parts take no arguments.
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
