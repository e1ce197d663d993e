/*
 * Dagger.android injector subcomponent for SiteMapActivity.
 */
package cn.alveria.di;

import cn.alveria.module.shop.SiteMapActivity;

/**
 * Subcomponent for SiteMapActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class SiteMapActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SiteMapActivity> {
        /**
         * Dagger supplies the builder body, seeding the SiteMapActivity before build() creates its
         * injector.
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<SiteMapActivity> {

        }

    }
}
