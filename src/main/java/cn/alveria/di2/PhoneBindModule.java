/*
 * Exposes PhoneBindActivity as AppBaseActivity, so dependents of the base type get this exact
 * activity.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.PhoneBindActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class PhoneBindModule {

    @Provides
    static AppBaseActivity providePhoneBindActivity(PhoneBindActivity activity) {
        return activity;
    }
}
