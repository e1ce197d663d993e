package cn.alveria.di;

import cn.alveria.module.user.view.SelfHomePageActivity;

/**
 * Subcomponent for SelfHomePageActivity; the nested builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SelfHomePageActivityInjection {

    public interface Subcomponent extends b.a.b_2<SelfHomePageActivity> {
        abstract class SelfHomePageComponentBuilder extends b.a.b_2
                .a_2<SelfHomePageActivity> {}
    }

}
