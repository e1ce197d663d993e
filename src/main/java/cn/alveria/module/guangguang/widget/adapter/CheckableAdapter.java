/*
 * Shows a list of ThemeDetail.ThemeShop rows, and binds each one through a RecommendShopViewHolder
 * with the shared listener and image loader. setItems replaces the whole list and redraws it,
 * while setChecked changes one item's collection flag in place and redraws only that row.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.guangguang.items.ThemeDetail;
import cn.alveria.module.guangguang.widget.holder.RecommendShopViewHolder;
import cn.alveria.module.guangguang.widget.holder.ShopCollectListener;
import cn.alveria.util.imageloader.ImageLoader;

public class CheckableAdapter extends RecyclerView.Adapter {
    /**
     * Starts as the shared immutable empty list, so the adapter reports zero rows until setItems
     * supplies data.
     */
    private List<ThemeDetail.ThemeShop> items= Collections.EMPTY_LIST;
    private ShopCollectListener listener;
    private ImageLoader imageLoader;

    public CheckableAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(List<ThemeDetail.ThemeShop> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ShopCollectListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the flag into the model itself, so any later rebind of the same row still shows it.
     * The position must be a valid index into the current list.
     */
    public void setChecked(boolean isChecked,int position){
        items.get(position).setCollection(isChecked);
        notifyItemChanged(position);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecommendShopViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecommendShopViewHolder)holder).bind(items.get(position), listener);
    }
}
