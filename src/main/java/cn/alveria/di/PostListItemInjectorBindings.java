/*
 * Declares a Dagger AndroidInjector type for LatestPostFragment, plus an abstract builder type for
 * it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.postlist.LatestPostFragment;
import dagger.android.AndroidInjector;

public abstract class PostListItemInjectorBindings {

    public interface Builder extends AndroidInjector<LatestPostFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<LatestPostFragment> {}
    }
}
