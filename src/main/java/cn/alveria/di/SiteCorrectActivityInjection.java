package cn.alveria.di;

import cn.alveria.module.shop.SiteCorrectActivity;

/**
 * Subcomponent for SiteCorrectActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SiteCorrectActivityInjection {

    public interface Subcomponent extends b.a.b_2<SiteCorrectActivity> {
        abstract class SiteCorrectSubcomponentBuilder extends b.a.b_2.a_2<SiteCorrectActivity> {

        }
    }
}
