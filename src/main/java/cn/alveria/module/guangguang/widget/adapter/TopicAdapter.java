/*
 * Lists ShopItem rows through ShopItemViewHolder, which is built with the image loader and
 * SourceProvider. Each row is bound with the Activity, the item, a position flag and the listener.
 * setItems and addItems only change the list, so the caller must notify the view after either one.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.widget.holder.ShopItemViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class TopicAdapter extends RecyclerView.Adapter {
    private List<ShopItem> items = Collections.emptyList();
    private Activity activity;
    private ImageLoader imageLoader;
    private ShopItemListener listener;
    private SourceProvider repository;

    public TopicAdapter(Activity activity, ImageLoader imageLoader, SourceProvider repository) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.repository = repository;
    }

    public void setListener(ShopItemListener listener) {
        this.listener = listener;
    }

    /**
     * Null becomes the empty list so getItemCount stays valid. No redraw is triggered.
     */
    public void setItems(List<ShopItem> items) {
        if (items == null) {
            this.items = Collections.emptyList();
            return;
        }
        this.items = items;
    }

    /**
     * Null or empty input is ignored.
     */
    public void addItems(List<ShopItem> items) {

        if(items==null||items.size()==0){
            return;
        }
        // With rows present, the new items are appended into the current list, which is the list
        // last given to setItems, so that list must be mutable. With no rows, the incoming list is
        // adopted by reference, which also keeps addAll off the shared empty list.
        if (this.items.size() > 0) {
            this.items.addAll(items);
        }else{
            this.items=items;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShopItemViewHolder.create(parent, imageLoader, repository);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShopItemViewHolder shopItemViewHolder = (ShopItemViewHolder) holder;
        shopItemViewHolder.bind(activity, items.get(position), isSpecialPosition(position), listener);
    }

    /**
     * Only index 2, the third row, gets true. With fewer than three items no row is flagged.
     */
    private boolean isSpecialPosition(int position){
        return position==2;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Lets callers of this adapter supply the holder's action callbacks through a type declared
     * under TopicAdapter.
     */
    public interface ShopItemListener extends ShopItemViewHolder.ShopActionListener {
    }
}
