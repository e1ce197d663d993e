/*
 * Binds MyCollectionActivity to AppBaseActivity, so dependents of the base type receive this same
 * activity.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.MyCollectionActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MyCollectionModule {

    @Provides
    static AppBaseActivity provideMyCollectionActivity(MyCollectionActivity activity) {
        return activity;
    }
}
