/*
 * Binds P2PChatActivity to AppBaseActivity by returning the activity it is given.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.chat.P2PChatActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class P2PChatModule {

    @Provides
    static AppBaseActivity provideP2PChatActivity(P2PChatActivity activity) {
        return activity;
    }
}
