/*
 * Lets CreateSiteActivity stand in for AppBaseActivity; the provider method returns its argument
 * unchanged.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.CreateSiteActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CreateSiteModule {

    @Provides
    static AppBaseActivity provideContext(CreateSiteActivity context) {
        return context;
    }
}
