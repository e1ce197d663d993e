package cn.alveria.di;

import cn.alveria.module.settings.AuditNoticeActivity;

/**
 * Subcomponent for AuditNoticeActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class AuditNoticeActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<AuditNoticeActivity> {
        abstract class AuditNoticeComponentBuilder extends dagger.android.AndroidInjector.Builder<AuditNoticeActivity> {

        }
    }
}
