/*
 * Connects the navigation view to shop data and screen routing. load shows the fixed entries at
 * once, then asks the repository for the shop's apps and rebinds with them on success; on error
 * the fixed entries stay. Each click callback gets the activity through a weak reference and
 * routes to the shop detail, user card, post or web screen, using the shop id and name set earlier
 * by setShopInfo.
 */
package cn.alveria.module.chat.widget.shopnav;

import android.app.Activity;
import android.content.Context;

import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.ShopsAppsModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.imageloader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 店铺导航Presenter
 */
public class ShopNavPresenter {

    /**
     * Held weakly so a pending repository callback or view listener does not keep the activity
     * alive; clicks after the activity is gone do nothing.
     */
    private WeakReference<Activity> activityRef;
    private Context context;
    private ShopCustomNavView navView;
    private ShopRepository shopRepository;
    private ImageLoader imageLoader;
    private String shopId;
    private String shopName;

    public ShopNavPresenter(Activity activity, ShopCustomNavView navView, ImageLoader imageLoader,
                            ShopRepository shopRepository) {
        activityRef = new WeakReference<>(activity);
        context = activity.getApplicationContext();
        this.navView = navView;
        this.imageLoader = imageLoader;
        this.shopRepository = shopRepository;
    }

    /**
     * Must run before load, which parses shopId as an integer; a null or non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    public void setShopInfo(String shopId, String shopName) {
        this.shopId = shopId;
        this.shopName = shopName;
    }

    public void load() {
        // 加载默认条目
        bindNavItems(null);

        // 加载店铺应用
        shopRepository.loadShopsApps(Integer.parseInt(shopId), new Callback<ShopsAppsModel>() {
            @Override
            public void onSuccess(ShopsAppsModel model) {
                // Replaces the fourth fixed entry with the app entries; an empty app list rebinds
                // the four fixed entries.
                bindNavItems(ShopNavItem.fromApps(model));
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * The listener captures items so onAppClick can map an app index back to its entry; items is
     * null for the fixed-only bind.
     */
    private void bindNavItems(final List<ShopNavItem> items) {
        navView.bind(imageLoader, items, new ShopCustomNavView.ShopCustomNavListener() {

            @Override
            public void onShopClick() {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                Router.getInstance().createRequest("/shopDetail")
                        .withString("SHOP_ID", shopId)
                        .navigate(activity);
            }

            @Override
            public void onUserCardClick() {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                Router.getInstance().createRequest("/shopUserCard")
                        .withString("SHOP_ID", shopId)
                        .navigate(activity);
            }

            @Override
            public void onPostClick() {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                Router.getInstance().createRequest("/shopPost")
                        .withString("SHOP_ID", shopId)
                        .withString("SHOP_NAME", shopName)
                        .navigate(activity);
            }

            @Override
            public void onAppClick(int position) {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                // Null only for the default bind, in which ShopCustomNavView does not call
                // onAppClick.
                if (items == null) {
                    return;
                }

                // The index is the grid position minus the three fixed entries, as computed by
                // ShopCustomNavView.
                if (position < items.size()) {
                    ShopNavItem item = items.get(position);
                    // Opens the app link in the web route; the link already carries the shopId
                    // that ShopNavItem added.
                    Router.getInstance().createRequest("/web")
                            .withString("URL", item.getUrl())
                            .navigate(activity);
                }
            }
        });
    }
}
