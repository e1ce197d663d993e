/*
 * Exposes SystemMessagesActivity as an AppBaseActivity by returning the same instance unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.view.SystemMessagesActivity;

public abstract class SystemMessagesModule {

    static AppBaseActivity provideView(SystemMessagesActivity view) {
        return view;
    }

}
