/*
 * Binds FindFriendsActivity to AppBaseActivity, returning the injected activity as is so both
 * names refer to one object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.view.FindFriendsActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class FindFriendsModule {

    @Provides
    static AppBaseActivity provideContext(FindFriendsActivity context) {
        return context;
    }
}
