/*
 * Row for a text notification: inflates the notify layout, adds a notification text part and a
 * time part, and gives both the chat handler.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.module.chat.widget.message.GroupNotifyHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;

public class TextNotifyViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler) {
        BaseChatViewHolder holder = new TextNotifyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_text_notify, parent, false));
        // Follows construction so both parts are registered before the listener is set.
        holder.addHandler(chatHandler);
        return holder;
    }

    private TextNotifyViewHolder(View itemView) {
        super(itemView);
        addHolder(new GroupNotifyHolder());
        addHolder(new TimeHolder());
    }
}
