/*
 * Builds a chat list row out of MessageHolder parts: each subclass constructor adds its parts,
 * which find their views in the row as soon as they are added, and later handler and message calls
 * go to every part in the order added.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.View;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.message.MessageHolder;

import com.aspsine.irecyclerview.IViewHolder;

import java.util.LinkedList;
import java.util.List;

public class BaseChatViewHolder extends IViewHolder {
    private List<MessageHolder> handlers = new LinkedList<>();

    protected BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    protected void addHolder(MessageHolder messageHolder) {
        messageHolder.bindViews(this.itemView);
        handlers.add(messageHolder);
    }

    /**
     * Reaches only parts already added, so it must be called after the constructor has registered
     * them.
     */
    public void addHandler(ChatHandler handler) {
        for(MessageHolder messageHolder : handlers) {
            messageHolder.setListener(handler);
        }
    }

    public void bindMessage(XMPPChatMessage message) {
        for(MessageHolder messageHolder : handlers) {
            messageHolder.bind(getIAdapterPosition(), message);
        }
    }

}
