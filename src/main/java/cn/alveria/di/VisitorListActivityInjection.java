package cn.alveria.di;

import cn.alveria.module.message.view.VisitorListActivity;

/**
 * Subcomponent for VisitorListActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class VisitorListActivityInjection {

    public interface Subcomponent extends b.a.b_2<VisitorListActivity> {
        abstract class VisitorListComponentBuilder extends b.a.b_2.a_2<VisitorListActivity> {

        }
    }

}
