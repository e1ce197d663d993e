/*
 * Binds GuangHotTopicActivity as the AppBaseActivity for its graph by returning the received
 * activity unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.GuangHotTopicActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class GuangHotTopicModule {

    @Provides
    static AppBaseActivity provideContext(GuangHotTopicActivity context) {
        return context;
    }
}
