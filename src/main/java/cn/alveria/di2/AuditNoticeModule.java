/*
 * Binds AuditNoticeActivity to AppBaseActivity by returning the same instance, so dependents of
 * the base type get this screen.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.AuditNoticeActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AuditNoticeModule {

    @Provides
    static AppBaseActivity provideAuditNoticeActivity(AuditNoticeActivity activity) {
        return activity;
    }
}
