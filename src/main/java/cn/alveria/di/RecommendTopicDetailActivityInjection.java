package cn.alveria.di;

import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;

/**
 * Subcomponent for RecommendTopicDetailActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class RecommendTopicDetailActivityInjection {

    public interface Subcomponent extends b.a.b_2<RecommendTopicDetailActivity> {
        abstract class Builder extends b.a.b_2.a_2<RecommendTopicDetailActivity> {

        }
    }
}
