/*
 * Provides a single vlayout section with a linear layout that shows the whole ad list inside one
 * AdsHolder row. setAds stores the list, turning null into empty, and binding that row hands the
 * full list to the holder.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.guangguang.items.AdvtItem;
import cn.alveria.module.guangguang.widget.holder.AdsHolder;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collections;
import java.util.List;

public class AdsDelegateAdapter extends DelegateAdapter.Adapter {

    List<AdvtItem> ads = Collections.emptyList();
    ImageLoader imageLoader;
    private Activity activity;

    public AdsDelegateAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void setAds(List<AdvtItem> ads) {
        // Null becomes an empty list so the holder is never bound with null. This setter does not
        // notify, so the row shows new ads only after the adapter is refreshed.
        if (null == ads) {
            this.ads = Collections.emptyList();
        } else {
            this.ads = ads;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no ads, because the holder gets the whole list rather than one
        // item per row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AdsHolder.create(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdsHolder adsHolder = (AdsHolder) holder;
        adsHolder.bind(ads);
    }
}
