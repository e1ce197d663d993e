/*
 * Declares a Dagger AndroidInjector type for TopicHotPostFragment, plus an abstract builder type
 * for it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.post.view.TopicHotPostFragment;
import dagger.android.AndroidInjector;

public abstract class PostViewInjectorBindings {

    public interface Builder extends AndroidInjector<TopicHotPostFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<TopicHotPostFragment> {
        }

    }

}
