package cn.alveria.di;

import cn.alveria.module.post.view.SelectSiteActivity;

/**
 * Subcomponent for SelectSiteActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SelectSiteActivityInjection {

    public interface Subcomponent extends b.a.b_2<SelectSiteActivity> {
        abstract class SelectSiteSubcomponentBuilder extends b.a.b_2.a_2<SelectSiteActivity> {}
    }

}
