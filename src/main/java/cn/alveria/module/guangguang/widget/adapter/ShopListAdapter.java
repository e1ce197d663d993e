/*
 * Lists ThemeItem entries through ThemeItemViewHolder, and passes the Activity along with each
 * item at bind time. setShops replaces the backing list and redraws it. Rows are looked up with a
 * bounds check, so an out-of-range index yields null rather than an exception.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.widget.holder.ThemeItemViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class ShopListAdapter extends RecyclerView.Adapter {
    ImageLoader mImageLoader;
    Activity mActivity;
    /**
     * setShops replaces null with the empty list, so getItemCount can call size directly.
     */
    List<ThemeItem> shops=Collections.emptyList();
    public ShopListAdapter(Activity activity,ImageLoader imageLoader) {
        this.mActivity=activity;
        this.mImageLoader = imageLoader;
    }

    /**
     * Null or empty input clears the backing list and notifies the view, so its old rows are
     * removed.
     */
    public void setShops(List<ThemeItem> shops) {
        if (shops==null||shops.size()==0){
            this.shops=Collections.emptyList();
            notifyDataSetChanged();
            return;
        }
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThemeItemViewHolder.create(parent,mImageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeItemViewHolder holder1= (ThemeItemViewHolder) holder;
        // The holder receives the Activity on each bind, not when it is created.
        holder1.bind(mActivity,getShop(position));
    }

    /**
     * For a list of 3 items, positions 0 to 2 return an item and position 3 returns null, which is
     * then passed to the holder's bind.
     */
    private ThemeItem getShop(int position){
        if(position>=0&&position<shops.size()){
            return shops.get(position);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        return shops.size();
    }
}
