/*
 * RecyclerView adapter that shows MessageItem rows. Every row uses the same layout and a
 * ChatMessageViewHolder, and the shared listener is passed to each bind.
 */
package cn.alveria.module.message.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.module.message.model.MessageItem;
import cn.alveria.module.message.viewholder.ChatMessageViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    ImageLoader imageLoader;

    List<MessageItem> items;

    ChatMessageViewHolder.OnItemActionListener listener;

    public MessageListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // Starts as an empty list, so getItemCount works before setItems is called.
        this.items = Collections.emptyList();
    }

    /**
     * Neither setItems nor removeItem calls a notify method, so the list on screen changes only
     * after a separate notify. A null list is stored as empty.
     */
    public void setItems(List<MessageItem> items) {
        if (items == null) {
            this.items = Collections.emptyList();
            return;
        }
        // The list is kept by reference, so removeItem changes the caller's own list.
        this.items = items;
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored instead of throwing.
        if (position < 0 || position >= items.size()) {
            // ignore
            return;
        }
        items.remove(position);
    }

    public void setListener(ChatMessageViewHolder.OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated with a null root, so the item view gets no layout params from the parent
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                AppResources.LayoutRes.message_center_list_item
                , null
        );
        return new ChatMessageViewHolder(view, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageViewHolder viewHolder = (ChatMessageViewHolder) holder;
        // The listener is passed as it stands and is null if setListener was never called.
        viewHolder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
