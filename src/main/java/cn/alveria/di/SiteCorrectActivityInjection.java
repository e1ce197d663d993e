package cn.alveria.di;

import cn.alveria.module.shop.SiteCorrectActivity;

/**
 * Subcomponent for SiteCorrectActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SiteCorrectActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SiteCorrectActivity> {
        abstract class SiteCorrectSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<SiteCorrectActivity> {

        }
    }
}
