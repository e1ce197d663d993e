/*
 * Keeps nearby sites in one list the adapter owns. setSites clears that list and refills it
 * through addSites, while addSites appends to it. Both end with a full redraw of the RecyclerView.
 * Rows come from SiteResultViewHolder with the shared image loader and are bound with the current
 * click listener.
 */
package cn.alveria.module.shop.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.module.shop.widget.viewholder.SiteResultViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of nearby sites for SearchSiteTypeFragment: a page replaces the list, a further page is
 * appended to it.
 */
public class SiteListAdapter extends RecyclerView.Adapter<SiteResultViewHolder> {
    private final ImageLoader imageLoader;
    private SearchSiteActivity.OnSiteClickListener listener;
    /**
     * Final and owned here; incoming pages are copied in with addAll, so later changes to a
     * caller's list do not reach the rows.
     */
    private final List<AroundmeNearbyModel> sites = new ArrayList<>();

    public SiteListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setSiteClickListener(SearchSiteActivity.OnSiteClickListener listener) {
        this.listener = listener;
    }

    public void setSites(List<AroundmeNearbyModel> sites) {
        this.sites.clear();
        // Going through addSites means a null page clears the list and still redraws, e.g.
        // setSites(null) empties all rows.
        addSites(sites);
    }

    public void addSites(List<AroundmeNearbyModel> sites) {
        if (sites != null) {
            this.sites.addAll(sites);
        }
        notifyDataSetChanged();
    }

    /**
     * Equal to getItemCount, e.g. 20 after one page of 20 and 40 after a second page of 20 is
     * appended.
     */
    public int getDataCount() {
        return sites.size();
    }

    @Override
    public SiteResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SiteResultViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(SiteResultViewHolder holder, int position) {
        // The listener is passed as is, so it is null for every row until setSiteClickListener has
        // been called.
        holder.bindSite(sites.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }
}
