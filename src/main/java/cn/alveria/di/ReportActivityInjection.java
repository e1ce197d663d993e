package cn.alveria.di;

import cn.alveria.module.user.ReportActivity;

/**
 * Subcomponent for ReportActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class ReportActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ReportActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<ReportActivity> {

        }

    }
}
