/*
 * Row for a received web card message: the constructor adds a web message part, avatar, long-click
 * and time parts, and create then gives the chat handler to all four.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.module.chat.widget.message.WebMessageHolder;

public class WebReceivedCardViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new WebReceivedCardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_web_received, parent, false), sourceProvider);
        // After construction so all four parts receive the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private WebReceivedCardViewHolder(View itemView, SourceProvider sourceProvider) {
        super(itemView);
        addHolder(new WebMessageHolder());
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
