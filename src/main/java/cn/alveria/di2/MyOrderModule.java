/*
 * Makes MyOrderActivity injectable as AppBaseActivity by returning the activity passed in.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.view.MyOrderActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MyOrderModule {

    @Provides
    static AppBaseActivity provideMyOrderActivity(MyOrderActivity activity) {
        return activity;
    }
}
