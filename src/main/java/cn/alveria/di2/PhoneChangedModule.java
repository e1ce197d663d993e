/*
 * Binds PhoneChangedActivity to AppBaseActivity by returning the same instance it receives.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.PhoneChangedActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class PhoneChangedModule {

    @Provides
    static AppBaseActivity providePhoneChangedActivity(PhoneChangedActivity activity) {
        return activity;
    }
}
