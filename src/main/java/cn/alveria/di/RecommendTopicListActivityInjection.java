package cn.alveria.di;

import cn.alveria.module.guangguang.view.RecommendTopicListActivity;

/**
 * Subcomponent for RecommendTopicListActivity; the nested builder adds nothing to b.a.b_2.a_2.
 */
public abstract class RecommendTopicListActivityInjection {

    public interface Subcomponent extends b.a.b_2<RecommendTopicListActivity> {
        abstract class RecommendTopicListActivityComponentBuilder extends b.a.b_2
                .a_2<RecommendTopicListActivity> {}
    }

}
