/*
 * Lists nearby sites, one SearchSiteResultViewHolder row per AroundmeNearbyModel, and hands the
 * image loader and the click listener to each row as it is bound. setSites swaps in a new list and
 * addSites appends to the current one, and both redraw the whole list.
 */
package cn.alveria.module.shop.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.module.shop.widget.holder.SearchSiteResultViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * 附近列表适配器
 */
public class NearbyShopAdapter extends RecyclerView.Adapter {
    private ImageLoader imageLoader;
    private SearchSiteActivity.OnSiteClickListener listener;
    /**
     * Starts as an immutable empty list, so addSites needs setSites to have supplied a modifiable
     * list first. setSites keeps the caller's list itself, so items that addSites appends also
     * land in that list.
     */
    private List<AroundmeNearbyModel> sites = Collections.emptyList();

    public NearbyShopAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setListener(SearchSiteActivity.OnSiteClickListener listener) {
        this.listener = listener;
    }

    public void setSites(List<AroundmeNearbyModel> sites) {
        this.sites = sites;
        notifyDataSetChanged();
    }

    /**
     * Notifies a full data change rather than only the inserted range, so every visible row is
     * bound again.
     */
    public void addSites(List<AroundmeNearbyModel> sites) {
        this.sites.addAll(sites);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSiteViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSiteViewHolder((SearchSiteResultViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return sites.size();
    }

    public SearchSiteResultViewHolder createSiteViewHolder(ViewGroup parent, int viewType) {
        return SearchSiteResultViewHolder.create(parent, imageLoader);
    }

    public void bindSiteViewHolder(SearchSiteResultViewHolder holder, int position) {
        AroundmeNearbyModel site = sites.get(position);
        holder.bind(site, listener);
    }
}
