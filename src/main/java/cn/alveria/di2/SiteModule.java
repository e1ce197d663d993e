/*
 * Collects what the site screen needs. It supplies the view itself, the shop id read from router
 * parameters, and two action objects. The HandlerProxy creates each action object from an actions
 * interface, a fragment class and the view.
 */
package cn.alveria.di2;

import android.app.Activity;

import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.module.shop.share.ShopActionsFragment;
import cn.alveria.module.shop.newhomepage.SiteActivity;

public abstract class SiteModule {

    static AppBaseActivity provideView(SiteActivity view) {
        return view;
    }

    // Shop id passed to the activity through the router, empty if absent.
    static String provideShopId(Activity activity) {
        return Router.getInstance().paramsOf(activity).getString("SHOP_ID", "");
    }

    /**
     * Both interactor methods take the same view and proxy. They differ only in the interface and
     * fragment class they pass to create.
     */
    static ShopActions provideShopInteractor(AppBaseActivity view, HandlerProxy proxy) {
        return proxy.create(ShopActions.class, ShopActionsFragment.class, view);
    }

    static PostActions providePostInteractor(AppBaseActivity view, HandlerProxy proxy) {
        return proxy.create(PostActions.class, PostFragment.class, view);
    }

}
