/*
 * Declares the injector subcomponent for RecommendTopicDetailActivity.
 */
package cn.alveria.di;

import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;

/**
 * Subcomponent for RecommendTopicDetailActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class RecommendTopicDetailActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<RecommendTopicDetailActivity> {
        /**
         * The abstract builder is implemented by Dagger, which seeds the activity instance and
         * builds one injector from it.
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<RecommendTopicDetailActivity> {

        }
    }
}
