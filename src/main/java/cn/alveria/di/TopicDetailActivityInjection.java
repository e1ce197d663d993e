package cn.alveria.di;

import cn.alveria.module.post.view.TopicDetailActivity;

/**
 * Subcomponent for TopicDetailActivity; the nested builder adds nothing to b.a.b_2.a_2.
 */
public abstract class TopicDetailActivityInjection {

    public interface Subcomponent extends b.a.b_2<TopicDetailActivity> {
        abstract class TopicDetailActivityComponentBuilder extends b.a.b_2
                .a_2<TopicDetailActivity> {

        }
    }
}
