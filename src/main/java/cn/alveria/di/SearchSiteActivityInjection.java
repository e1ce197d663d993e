package cn.alveria.di;

import cn.alveria.module.shop.SearchSiteActivity;

/**
 * Subcomponent for SearchSiteActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SearchSiteActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SearchSiteActivity> {
        abstract class SearchSiteSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<SearchSiteActivity> {}
    }
}
