package cn.alveria.di;

import cn.alveria.module.shop.SiteMapActivity;

/**
 * Subcomponent for SiteMapActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class SiteMapActivityInjection {

    public interface Subcomponent extends b.a.b_2<SiteMapActivity> {
        abstract class Builder extends b.a.b_2.a_2<SiteMapActivity> {

        }

    }
}
