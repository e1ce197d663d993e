/*
 * Row for a received voice message: the constructor adds a voice part that receives the
 * PrivateChatPresenter, plus avatar, long-click and time parts, and create then gives the chat
 * handler to all four.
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
import cn.alveria.module.chat.widget.message.VoiceHolder;
import cn.alveria.module.im.presenter.PrivateChatPresenter;

public class VoiceReceivedViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, SourceProvider sourceProvider, PrivateChatPresenter presenter) {
        BaseChatViewHolder holder = new VoiceReceivedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_voice_received, parent, false), sourceProvider, presenter);
        // After construction, since only registered parts receive the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private VoiceReceivedViewHolder(View itemView, SourceProvider sourceProvider, PrivateChatPresenter presenter) {
        super(itemView);
        // Only part that takes the presenter passed into create; the avatar part takes the
        // sourceProvider.
        addHolder(new VoiceHolder(presenter));
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
