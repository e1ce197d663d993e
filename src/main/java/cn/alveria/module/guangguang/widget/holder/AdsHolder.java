/*
 * Holds a ViewPager of ads, fed by an AdsPagerAdapter that is created and attached once in the
 * constructor. bind hides the whole ad area when there is nothing to show. Otherwise it makes the
 * area visible and gives the list to the pager adapter.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.AdvtItem;
import cn.alveria.module.guangguang.widget.adapter.AdsPagerAdapter;
import cn.alveria.util.imageloader.ImageLoader;

public class AdsHolder extends RecyclerView.ViewHolder {
    View adsLayout;
    ViewPager pager;
    AdsPagerAdapter adapter;

    public static AdsHolder create(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_ads, parent, false);
        return new AdsHolder(activity, view, imageLoader);
    }

    public AdsHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);
        adsLayout=itemView.findViewById(AppResources.IdRes.adsLayout);
        pager = (ViewPager) itemView.findViewById(AppResources.IdRes.pageView);
        // One pager adapter per holder, reused across binds so that only its items change.
        adapter = new AdsPagerAdapter(activity, imageLoader);
        pager.setAdapter(adapter);
    }

    public void bind(List<AdvtItem> advtItems) {
        // Visibility is set in both branches because a recycled holder may have been shown before.
        // On empty input the pager's previous items stay in place but are hidden.
        if(advtItems==null||advtItems.size()==0){
            adsLayout.setVisibility(View.GONE);
            return;
        }
        adsLayout.setVisibility(View.VISIBLE);
        adapter.setItems(advtItems);
    }
}
