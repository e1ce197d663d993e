/*
 * Row for a sent emoji message on its own send layout: the constructor adds resend-status, emoji,
 * avatar, long-click and time parts, and create then hands the chat handler to all five.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.message.EmojiHolder;
import cn.alveria.module.chat.widget.message.LongClickHolder;
import cn.alveria.module.chat.widget.message.ResendStatusHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;
import cn.alveria.module.chat.widget.message.UserAvatarHolder;

public class EmojiSendViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, SourceProvider sourceProvider) {
        BaseChatViewHolder holder = new EmojiSendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_emoji_send, parent, false), sourceProvider);
        // Called after construction so all five parts are present to receive the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private EmojiSendViewHolder(View itemView, SourceProvider sourceProvider) {
        super(itemView);
        // Added first, so it is bound before the emoji body on every bindMessage.
        addHolder(new ResendStatusHolder());
        addHolder(new EmojiHolder());
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
