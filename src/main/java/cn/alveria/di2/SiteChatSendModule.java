/*
 * Exposes SiteChatSendActivity as an AppBaseActivity by returning the very instance passed in.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.SiteChatSendActivity;

public abstract class SiteChatSendModule {

    static AppBaseActivity provideView(SiteChatSendActivity view) {
        return view;
    }

}
