/*
 * Shows a block holding a horizontal list of theme items, built with a ShopListAdapter, and hides
 * the whole block when there are none. The constructor sets up a horizontal layout, a 5 dp gap
 * after each item, the adapter and disabled nested scrolling. bind hands the items to the adapter
 * and makes a tap on the block open the topic list for the given city code.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.widget.adapter.ShopListAdapter;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class ThemesViewHolder extends RecyclerView.ViewHolder {

    View themesLayout;
    RecyclerView listView;

    ShopListAdapter themeAdapter;

    public static ThemesViewHolder create(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_themes, parent, false);
        return new ThemesViewHolder(activity, view, imageLoader);
    }

    /**
     * The activity passed here goes to the inner adapter; the one passed to bind is used only for
     * the block's own tap.
     */
    public ThemesViewHolder(Activity activity, View view, ImageLoader imageLoader) {
        super(view);

        themesLayout = view.findViewById(AppResources.IdRes.themesLayout);
        listView = (RecyclerView) view.findViewById(AppResources.IdRes.listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every child, the last one included, gets a 5 dp gap on its right side and none
                // on the other sides.
                outRect.set(0, 0, KeyboardUtils.dp2px(view.getContext(), 5), 0);
            }
        });

        themeAdapter = new ShopListAdapter(activity, imageLoader);
        listView.setAdapter(themeAdapter);
        // With nested scrolling off, the horizontal list does not pass nested scroll events up to
        // a scrolling parent.
        listView.setNestedScrollingEnabled(false);
    }

    public void bind(Activity activity, List<ThemeItem> items, final String cityCode) {
        // A null or empty list hides the block and returns before the adapter or the click handler
        // is updated, so the old items stay in the adapter but are not shown.
        if (items == null || items.size() == 0) {
            themesLayout.setVisibility(View.GONE);
            return;
        }

        themesLayout.setVisibility(View.VISIBLE);
        themeAdapter.setShops(items);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the block outside the inner list opens the full topic list of
                // the tab's city.
                Router.getInstance().createRequest("/guangTopicList").withString("CITY_CODE", cityCode).start(activity);
            }
        });

    }


}
