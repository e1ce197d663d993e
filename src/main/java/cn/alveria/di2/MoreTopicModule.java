/*
 * Exposes MoreTopicActivity through the AppBaseActivity type by handing back the same object it
 * receives.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.view.MoreTopicActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MoreTopicModule {

    @Provides
    static AppBaseActivity provideMoreTopicActivity(MoreTopicActivity activity) {
        return activity;
    }
}
