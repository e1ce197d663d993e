package cn.alveria.di;

import cn.alveria.module.shop.newhomepage.SiteActivity;

/**
 * Subcomponent for SiteActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class SiteActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SiteActivity> {

        abstract class Builder extends dagger.android.AndroidInjector.Builder<SiteActivity> {
        }
    }
}
