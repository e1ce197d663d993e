/*
 * Lists TopicListItem rows through TopicListViewHolder, and passes each item and the shared
 * TopicItemListener to the holder when the row is bound. setItems replaces the list and addItems
 * appends to it; both redraw the whole list afterwards.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.guangguang.items.TopicListItem;
import cn.alveria.module.guangguang.widget.holder.TopicItemListener;
import cn.alveria.module.guangguang.widget.holder.TopicListViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class FriendAdapter extends RecyclerView.Adapter {
    private List<TopicListItem> items = Collections.EMPTY_LIST;
    private ImageLoader imageLoader;
    private TopicItemListener listener;

    public FriendAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(List<TopicListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list was last given to setItems, so that caller's list grows too.
     * That list must accept addAll.
     */
    public void addItems(List<TopicListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The field is read on each onBindViewHolder, so a new listener reaches a row when that row is
     * next bound.
     */
    public void setListener(TopicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TopicListViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TopicListViewHolder) holder).bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
