package cn.alveria.di;

import cn.alveria.module.post.view.TopicListActivity;

/**
 * Subcomponent for TopicListActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class TopicListActivityInjection {

    public interface Subcomponent extends b.a.b_2<TopicListActivity> {
        abstract class TopicListSubcomponentBuilder extends b.a.b_2.a_2<TopicListActivity> {

        }

    }
}
