package cn.alveria.di;

import cn.alveria.module.post.view.PraiseUserListActivity;

/**
 * Subcomponent for PraiseUserListActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class PraiseUserListActivityInjection {

    public interface Subcomponent extends b.a.b_2<PraiseUserListActivity> {
        abstract class PraiseUserListActivityComponentBuilder extends b.a.b_2
                .a_2<PraiseUserListActivity> {}
    }

}
