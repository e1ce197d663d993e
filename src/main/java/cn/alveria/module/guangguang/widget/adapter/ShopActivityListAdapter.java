/*
 * Lists AppIconItem entries with one ShopActivityItemHolder per item, and each row shows an icon
 * and a name through the shared image loader. setItems replaces the list wholesale and redraws it
 * on both of its paths.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.guangguang.items.AppIconItem;
import cn.alveria.module.guangguang.widget.holder.ShopActivityItemHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class ShopActivityListAdapter extends RecyclerView.Adapter {

    /**
     * setItems swaps null input for the shared empty list, so size() can be called here without a
     * check.
     */
    List<AppIconItem> items = Collections.emptyList();
    ImageLoader imageLoader;

    public ShopActivityListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Null or empty input resets to an empty list and notifies the change, so rows already on
     * screen are cleared.
     */
    public void setItems(List<AppIconItem> items) {
        if(items==null||items.size()==0){
            this.items=Collections.emptyList();
            notifyDataSetChanged();
            return;
        }
        // Kept by reference, so later changes to the caller's list only show after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShopActivityItemHolder.create(parent,imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopActivityItemHolder itemHolder= (ShopActivityItemHolder) holder;
        itemHolder.bind(getItem(position));
    }

    /**
     * Returns null for an index outside the current list instead of throwing.
     * ShopActivityItemHolder.bind then leaves that row untouched.
     */
    private AppIconItem getItem(int position){
        if(position>=0&&position<items.size()){
            return items.get(position);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
