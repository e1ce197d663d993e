/*
 * Binds BlackListActivity as the AppBaseActivity the graph hands out, returning the same object
 * unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.BlackListActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class BlackListModule {
    @Provides
    static AppBaseActivity provideContext(BlackListActivity context) {
        return context;
    }
}
