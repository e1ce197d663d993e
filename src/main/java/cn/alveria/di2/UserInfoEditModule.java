/*
 * Binds UserInfoEditActivity to AppBaseActivity by returning the injected activity itself, so both
 * types resolve to one object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.UserInfoEditActivity;
import dagger.Provides;

@dagger.Module
public abstract class UserInfoEditModule {

    @Provides
    static AppBaseActivity provideContext(UserInfoEditActivity context) {
        return context;
    }
}
