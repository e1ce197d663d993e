package cn.alveria.di2;

import android.app.Activity;

import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.users.ShopUsersActivity;

/**
 * Bindings for the shop users screen: its view and the shop id read from router params.
 */
public abstract class ShopUsersModule {

    // Shop id passed to the activity through the router, empty if absent.
    static String provideShopId(Activity activity) {
        // Falls back to the empty string, so a missing SHOP_ID never yields null here.
        return Router.getInstance().paramsOf(activity).getString("SHOP_ID", "");
    }

    static AppBaseActivity provideView(ShopUsersActivity view) {
        return view;
    }

}
