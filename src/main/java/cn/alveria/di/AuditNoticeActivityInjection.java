package cn.alveria.di;

import cn.alveria.module.settings.AuditNoticeActivity;

/**
 * Subcomponent for AuditNoticeActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class AuditNoticeActivityInjection {

    public interface Subcomponent extends b.a.b_2<AuditNoticeActivity> {
        abstract class AuditNoticeComponentBuilder extends b.a.b_2.a_2<AuditNoticeActivity> {

        }
    }
}
