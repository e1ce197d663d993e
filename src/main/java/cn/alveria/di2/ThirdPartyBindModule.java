/*
 * Exposes ThirdPartyBindActivity as an AppBaseActivity by returning the instance it is given.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.ThirdPartyBindActivity;

public abstract class ThirdPartyBindModule {

    static AppBaseActivity provideView(ThirdPartyBindActivity activity) {
        return activity;
    }
}
