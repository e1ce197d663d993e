/*
 * Lists search results and adds one extra row at the end, bound through NotFoundViewHolder with
 * the search keyword. The count, the view type and the binding all rely on that row sitting at
 * position sites.size().
 */
package cn.alveria.module.shop.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.module.shop.widget.holder.NotFoundViewHolder;
import cn.alveria.module.shop.widget.holder.SearchSiteResultViewHolder;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.List;

/**
 * 搜索结果列表
 */

public class SearchSiteAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {
    private ImageLoader imageLoader;
    private SearchSiteActivity.OnSiteClickListener listener;
    /**
     * Must not be null, since getItemCount calls size on it; the caller's list is kept as it is,
     * not copied.
     */
    private List<AroundmeNearbyModel> sites;
    private String keyword;

    public SearchSiteAdapter(Activity activity, ImageLoader imageLoader, List<AroundmeNearbyModel> sites) {
        super(activity);
        this.imageLoader = imageLoader;
        this.sites = sites;
    }

    public void setListener(SearchSiteActivity.OnSiteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return NotFoundViewHolder.create(parent);
        } else {
            return SearchSiteResultViewHolder.create(parent, imageLoader);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotFoundViewHolder) {
            ((NotFoundViewHolder) holder).bind(activityRef.get(), keyword);
        } else {
            AroundmeNearbyModel site = sites.get(position);
            ((SearchSiteResultViewHolder) holder).bind(site, listener);
        }
    }


    @Override
    public int getItemCount() {
        // One row more than there are results: 3 sites give 4 rows, and with no sites the keyword
        // row is the only one.
        return sites.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 sites, positions 0 to 2 give type 0, and position 3, which equals the size, gives
        // type 1.
        if (sites.size() == position) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Does not notify, so the keyword row shows the new value only when it is next bound; a null
     * or empty keyword makes that row hide itself.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
