package cn.alveria.di;

import cn.alveria.module.shop.newhomepage.SiteActivity;

/**
 * Subcomponent for SiteActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class SiteActivityInjection {

    public interface Subcomponent extends b.a.b_2<SiteActivity> {

        abstract class Builder extends b.a.b_2.a_2<SiteActivity> {
        }
    }
}
