/*
 * Presents all ThemeItem entries as one row in a vlayout DelegateAdapter, handing the whole list
 * and the city code to a single ThemesViewHolder. The holder, not this adapter, spreads the themes
 * out. The adapter's item count stays at one however many themes there are.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collections;
import java.util.List;

import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.widget.holder.ThemesViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class ShopActivityAdapter extends DelegateAdapter.Adapter {
    ImageLoader imageLoader;
    Activity activity;
    /**
     * Never null: it starts empty and setShops maps null to the empty list.
     */
    private List<ThemeItem> shops = Collections.emptyList();
    /**
     * Stays empty until setCityCode is called, and is passed unchanged to the holder on each bind.
     */
    private String cityCode = "";

    public ShopActivityAdapter(Activity activity,ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity=activity;
    }

    /**
     * Stores the list without notifying, so the row picks it up on its next bind.
     */
    public void setShops(List<ThemeItem> shops) {
        this.shops = shops == null?Collections.<ThemeItem>emptyList():shops;
    }

    /**
     * The city the themes are of, handed on to the topic list that the block opens.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // The single row is placed by a LinearLayoutHelper, and that helper is what this method
        // returns to vlayout.
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThemesViewHolder.create(activity,parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ThemesViewHolder themesViewHolder= (ThemesViewHolder)holder;
        // The same full list and city code are passed on every bind, so the one holder renders all
        // themes at once.
        themesViewHolder.bind(activity,shops,cityCode);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
