/*
 * Exposes SiteCorrectOtherReasonActivity as an AppBaseActivity, returning the instance it receives
 * without change.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;

public abstract class SiteCorrectOtherReasonModule {

    static AppBaseActivity provideView(SiteCorrectOtherReasonActivity activity) {
        return activity;
    }
}
