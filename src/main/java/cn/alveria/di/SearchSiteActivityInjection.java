package cn.alveria.di;

import cn.alveria.module.shop.SearchSiteActivity;

/**
 * Subcomponent for SearchSiteActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SearchSiteActivityInjection {

    public interface Subcomponent extends b.a.b_2<SearchSiteActivity> {
        abstract class SearchSiteSubcomponentBuilder extends b.a.b_2.a_2<SearchSiteActivity> {}
    }
}
