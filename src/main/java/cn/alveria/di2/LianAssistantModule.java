/*
 * Binds LianAssistantActivity to AppBaseActivity, so code asking for the base type gets this same
 * activity instance.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class LianAssistantModule {

    @Provides
    static AppBaseActivity provideLianAssistantActivity(LianAssistantActivity activity) {
        return activity;
    }
}
