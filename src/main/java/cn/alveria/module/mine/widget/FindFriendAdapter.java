/*
 * Feeds a list of FriendItem rows to a RecyclerView. Each row gets a FindFriendViewHolder built
 * with the shared image loader and is bound with its item and the click listener. Items are
 * replaced as a whole, and each replacement redraws every row.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.util.imageloader.ImageLoader;

public class FindFriendAdapter extends RecyclerView.Adapter<FindFriendViewHolder> {
    private FriendItemListener listener;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private List<FriendItem> items = Collections.emptyList();
    private ImageLoader imageLoader;

    public void setItems(List<FriendItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(FriendItemListener listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FindFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the loader it was created with, so setImageLoader has to run before
        // the list first lays out its rows.
        return FindFriendViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(FindFriendViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }
}
