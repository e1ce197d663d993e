/*
 * Binds FeedActivity to AppBaseActivity; provideContext returns the activity it is given.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.feed.FeedActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class FeedModule {

    @Provides
    static AppBaseActivity provideContext(FeedActivity context) {
        return context;
    }

}
