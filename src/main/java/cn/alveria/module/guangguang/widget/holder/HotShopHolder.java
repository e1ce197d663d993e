/*
 * Shows a horizontal strip of ShopItem cards inside a list row, using a HotShopRecyclerAdapter
 * built once in the constructor. bind hands the shops to that adapter and redraws it. It also
 * makes the surrounding layout open the hot-shop page through the router when tapped.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.widget.adapter.HotShopRecyclerAdapter;
import cn.alveria.util.imageloader.ImageLoader;

public class HotShopHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    LinearLayout layout;
    HotShopRecyclerAdapter adapter;
    private Activity activity;

    public static HotShopHolder create(Activity activity,ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_hot_shop,parent,false);
        return new HotShopHolder(activity,view, imageLoader);
    }

    public HotShopHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(AppResources.IdRes.hotShopView);
        layout= (LinearLayout) itemView.findViewById(AppResources.IdRes.hotShopLayout);

        this.activity=activity;
        adapter=new HotShopRecyclerAdapter(activity,imageLoader);
        // Horizontal, so the nested RecyclerView scrolls sideways inside the vertical parent list.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<ShopItem> hotShops) {
        // Null leaves the strip and the click handler as they were, including any content from an
        // earlier bind of this recycled holder.
        if (hotShops == null) {
            return;
        }
        adapter.setShops(hotShops);
        // Refreshes every card once the new list has been set on the adapter.
        adapter.notifyDataSetChanged();

        // A new listener replaces the old one on every bind. It uses the Activity stored at
        // construction to start the route.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().createRequest("/guangHotShop").start(activity);
            }
        });
    }
}
