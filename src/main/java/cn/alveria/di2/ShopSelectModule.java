/*
 * Exposes ShopSelectActivity as an AppBaseActivity by returning the same instance, unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.ShopSelectActivity;

public abstract class ShopSelectModule {

    static AppBaseActivity provideView(ShopSelectActivity activity) {
        return activity;
    }

}
