/*
 * Hosts the ads banner pager in the outer list. The constructor binds the views, creates one
 * GuangGuangAdsAdapter from the Activity, ImageLoader and UserSession, and attaches it to the
 * ViewPager. updateAds then either hides the ads area or passes the banners to that same adapter.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.module.session.UserSession;
import cn.alveria.module.guangguang.model.Banner;
import cn.alveria.module.guangguang.widget.adapter.GuangGuangAdsAdapter;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangAdsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.pageView)
    ViewPager pageView;
    @BindView(R.id.adsLayout)
    View adsLayout;

    GuangGuangAdsAdapter adapter;

    public static GuangGuangAdsViewHolder createViewHolder(Activity activity, ViewGroup parent, ImageLoader imageLoader, UserSession userSession) {
        return new GuangGuangAdsViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.guangguang_ads, parent, false), imageLoader, userSession);
    }


    public GuangGuangAdsViewHolder(Activity activity, View itemView, ImageLoader imageLoader, UserSession userSession) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // The adapter is built once per holder and reused by every updateAds call.
        adapter = new GuangGuangAdsAdapter(activity, imageLoader, userSession);
        pageView.setAdapter(adapter);
    }

    public void updateAds(List<Banner> banners) {
        // A null or empty list hides the area without calling setItems, so the adapter keeps its
        // earlier banners. A later non-empty call shows the area again.
        if (banners == null || banners.size() == 0) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            adapter.setItems(banners);
        }
    }
}
