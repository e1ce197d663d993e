/*
 * Declares a Dagger AndroidInjector type for TopicLatestPostFragment, plus an abstract builder
 * type for it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.TopicLatestPostFragment;
import dagger.android.AndroidInjector;

public abstract class TopicLatestPostInjectorBindings {

    public interface Builder extends AndroidInjector<TopicLatestPostFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<TopicLatestPostFragment> {
        }

    }
}
