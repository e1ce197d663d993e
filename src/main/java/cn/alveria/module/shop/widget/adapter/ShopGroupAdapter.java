package cn.alveria.module.shop.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.shop.model.ShopGuideSearchItem;
import cn.alveria.module.shop.widget.holder.SiteViewHolder;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Shows ShopGuideSearchItem entries as SiteViewHolder rows and passes each one the activity held
 * by the base adapter and its position. setShops replaces the list and redraws it.
 */
public class ShopGroupAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {
    /**
     * Empty until setShops is called, so the list shows no rows before then; setShops keeps the
     * caller's list without copying it.
     */
    List<ShopGuideSearchItem> shops = Collections.emptyList();
    ImageLoader imageLoader;

    public ShopGroupAdapter(Activity activity, ImageLoader imageLoader) {
        super(activity);
        this.imageLoader = imageLoader;
    }

    public void setShops(List<ShopGuideSearchItem> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is ignored.
        return SiteViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((SiteViewHolder) holder).bind(activityRef.get(), position, shops.get(position));
    }


    @Override
    public int getItemCount() {
        return shops.size();
    }

}
