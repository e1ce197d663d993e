/*
 * Dagger.android subcomponent that injects a ShopReportActivity.
 */
package cn.alveria.di;

import cn.alveria.module.shop.report.ShopReportActivity;

/**
 * Subcomponent for ShopReportActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class ShopReportActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ShopReportActivity> {
        /**
         * Implemented by Dagger; the activity is bound through seedInstance before build() creates
         * the injector.
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<ShopReportActivity> {

        }

    }
}
