package cn.alveria.di;

import cn.alveria.module.user.ReportActivity;

/**
 * Subcomponent for ReportActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class ReportActivityInjection {

    public interface Subcomponent extends b.a.b_2<ReportActivity> {
        abstract class Builder extends b.a.b_2.a_2<ReportActivity> {

        }

    }
}
