/*
 * Exposes SiteCorrectActivity as an AppBaseActivity by returning the same instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SiteCorrectActivity;

public abstract class SiteCorrectModule {

    static AppBaseActivity provideView(SiteCorrectActivity activity) {
        return activity;
    }
}
