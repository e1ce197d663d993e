/*
 * Hosts a single-row grid of navigation entries and maps clicks on them to listener callbacks.
 * bind builds the list: the first three fixed entries followed by the shop's app entries when
 * there are any, or all four fixed entries otherwise. It sets one column per entry and hands the
 * list to a NavAdapter that is created on the first bind. Positions 0 to 2 map to fixed callbacks.
 * Later positions map to onAppClick with an index into the apps list, but only when apps were
 * supplied.
 */
package cn.alveria.module.chat.widget.shopnav;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.alveria.business.AppResources;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ShopCustomNavView extends FrameLayout {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private NavAdapter adapter;

    public ShopCustomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.shop_custom_nav, this, true);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.customNavView);
        // The span count of 3 is only initial; bind resets it to the number of entries so they all
        // share one row.
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // 取消条目动画
        recyclerView.setItemAnimator(null);
    }

    // 写死的默认导航条目
    private List<ShopNavItem> navItems = Arrays.asList(
            new ShopNavItem(AppResources.DrawableRes.ic_chat_plug_scene, "探店", true),
            new ShopNavItem(AppResources.DrawableRes.ic_chat_plug_xiehou, "邂逅", true),
            new ShopNavItem(AppResources.DrawableRes.ic_chat_plug_post, "话题", true),
            new ShopNavItem(AppResources.DrawableRes.ic_chat_plug_more, "玩儿", false));


    public void bind(final ImageLoader imageLoader, List<ShopNavItem> items, final ShopCustomNavListener listener) {
        final List<ShopNavItem> itemData = new LinkedList<>();
        boolean hasApps = items != null && items.size() != 0;
        if (hasApps) {
            // 有导航条目
            itemData.addAll(navItems.subList(0, 3));
            itemData.addAll(items);
        } else {
            itemData.addAll(navItems);
        }

        layoutManager.setSpanCount(itemData.size());
        // The adapter is created once and reused, so later binds only swap the items and the
        // listener.
        if (adapter == null) {
            adapter = new NavAdapter(imageLoader);
            recyclerView.setAdapter(adapter);
        }

        final boolean appsEnabled = hasApps;
        adapter.setItems(itemData, new NavAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    if (position == 0) {
                        listener.onShopClick();
                    } else if (position == 1) {
                        listener.onUserCardClick();
                    } else if (position == 2) {
                        listener.onPostClick();
                    } else if (appsEnabled && position > 2 && position < itemData.size()) {
                        listener.onAppClick(position - 3);
                    }
                }
            }
        });
        // Needed because setItems does not notify the adapter.
        adapter.notifyDataSetChanged();
    }

    public void setComingUnreadCount(int comingUnreadCount) {
        // Requires an earlier bind call, which creates the adapter.
        adapter.setUnreadCount(comingUnreadCount);
    }

    public interface ShopCustomNavListener {
        void onShopClick();

        void onUserCardClick();

        void onPostClick();

        void onAppClick(int appPosition);
    }
}
