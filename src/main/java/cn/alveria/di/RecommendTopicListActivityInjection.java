package cn.alveria.di;

import cn.alveria.module.guangguang.view.RecommendTopicListActivity;

/**
 * Subcomponent for RecommendTopicListActivity; the nested builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class RecommendTopicListActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<RecommendTopicListActivity> {
        abstract class RecommendTopicListActivityComponentBuilder extends dagger.android.AndroidInjector.Builder<RecommendTopicListActivity> {}
    }

}
