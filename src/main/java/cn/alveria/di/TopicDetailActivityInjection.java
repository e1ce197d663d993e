package cn.alveria.di;

import cn.alveria.module.post.view.TopicDetailActivity;

/**
 * Subcomponent for TopicDetailActivity; the nested builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class TopicDetailActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<TopicDetailActivity> {
        abstract class TopicDetailActivityComponentBuilder extends dagger.android.AndroidInjector.Builder<TopicDetailActivity> {

        }
    }
}
