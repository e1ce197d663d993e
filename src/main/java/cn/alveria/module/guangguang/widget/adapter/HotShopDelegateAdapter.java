/*
 * Provides one vlayout section row with a linear layout that shows the hot shop list through a
 * single HotShopHolder. setShops stores the list, mapping null to empty, and each bind passes the
 * entire list to the holder.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.widget.holder.HotShopHolder;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collections;
import java.util.List;

public class HotShopDelegateAdapter extends DelegateAdapter.Adapter {

    ImageLoader imageLoader;

    private List<ShopItem> shops = Collections.emptyList();

    Activity activity;

    public HotShopDelegateAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    public void setShops(List<ShopItem> shops) {
        // Null is mapped to an empty list before any bind. This setter does not notify, so the row
        // changes only on the next refresh of the adapter.
        if (null == shops) {
            this.shops = Collections.emptyList();
        } else {
            this.shops = shops;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one row whatever the list size, since the holder draws all the shops itself.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HotShopHolder.create(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotShopHolder) holder).bind(shops);
    }
}
