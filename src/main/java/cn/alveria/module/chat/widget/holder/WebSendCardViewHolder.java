/*
 * Row for a sent web card message: the constructor adds resend-status, web message, avatar,
 * long-click and time parts to the web send layout, and create then gives the chat handler to all
 * five.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.ResendStatusHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;
import cn.alveria.module.chat.widget.message.WebMessageHolder;

public class WebSendCardViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new WebSendCardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_web_send, parent, false), sourceProvider);
        // After construction so all five parts get the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private WebSendCardViewHolder(View itemView, SourceProvider sourceProvider) {
        super(itemView);
        // First, so resend status is bound before the card body.
        addHolder(new ResendStatusHolder());
        addHolder(new WebMessageHolder());
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
