package cn.alveria.di;

import cn.alveria.module.post.view.TopicListActivity;

/**
 * Subcomponent for TopicListActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class TopicListActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<TopicListActivity> {
        abstract class TopicListSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<TopicListActivity> {

        }

    }
}
