/*
 * Hosts the hot-shop strip in the outer list. The constructor binds the views and attaches a
 * GuangGuangHotShopAdapter to a horizontally scrolling RecyclerView. bindShops gives the adapter
 * new shops and refreshes it. A tap on hotShopLayout opens the hot shop route from the stored
 * Activity.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.model.HotShopItem;
import cn.alveria.module.guangguang.widget.adapter.GuangGuangHotShopAdapter;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangHotShopViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;

    @BindView(R.id.hotShopLayout)
    LinearLayout hotShopLayout;

    @BindView(R.id.hotShopView)
    RecyclerView hotShopView;


    GuangGuangHotShopAdapter adapter;

    public static GuangGuangHotShopViewHolder createViewHolder(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
        return new GuangGuangHotShopViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.guangguang_hot_shop, parent, false), imageLoader);
    }

    public GuangGuangHotShopViewHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;

        adapter = new GuangGuangHotShopAdapter(activity, imageLoader);
        // Horizontal orientation is set before the manager is attached, so the strip scrolls
        // sideways through its up to five shops.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotShopView.setLayoutManager(layoutManager);
        hotShopView.setAdapter(adapter);
    }

    public void bindShops(List<HotShopItem> hotShops) {
        // A null list leaves the previous shops and listener in place.
        if (hotShops == null) {
            return;
        }
        adapter.setItems(hotShops);
        // Needed because GuangGuangHotShopAdapter.setItems only swaps the list. An empty list
        // shows no shops, but the layout stays visible.
        adapter.notifyDataSetChanged();

        // Set on every bind, and each call replaces the earlier listener.
        hotShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().to("/guangHotShop").navigate(activity);
            }
        });
    }
}
