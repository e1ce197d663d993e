/*
 * Base for chat row binders: bindViews caches views from a row, bind fills them for one message,
 * and a single shared listener receives user actions.
 */
package cn.alveria.module.chat.widget.message;

import android.view.View;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.holder.ChatHandler;

public abstract class MessageHolder {

    protected ChatHandler listener;

    public void setListener(ChatHandler listener) {
        this.listener = listener;
    }

    public abstract void bindViews(View convertView);

    public abstract void bind(int position, XMPPChatMessage message);

}
