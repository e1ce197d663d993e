/*
 * Row for a sent voice message: on the send layout the constructor adds resend-status, voice,
 * avatar, long-click and time parts, and create then gives the chat handler to all five.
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
import cn.alveria.module.chat.widget.message.VoiceHolder;
import cn.alveria.module.im.presenter.PrivateChatPresenter;

public class VoiceSendViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler, SourceProvider sourceProvider, PrivateChatPresenter presenter) {
        BaseChatViewHolder holder = new VoiceSendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_voice_send, parent, false), sourceProvider, presenter);
        // After construction so all five parts get the listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private VoiceSendViewHolder(View itemView, SourceProvider sourceProvider, PrivateChatPresenter presenter) {
        super(itemView);
        // Added first, so resend status is bound before the voice part for each message.
        addHolder(new ResendStatusHolder());
        // Receives the presenter from create; no other part here uses it.
        addHolder(new VoiceHolder(presenter));
        addHolder(new UserAvatarHolder(sourceProvider));
        addHolder(new LongClickHolder());
        addHolder(new TimeHolder());
    }
}
