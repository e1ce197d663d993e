/*
 * Declares a Dagger AndroidInjector type for HotPostFragment, plus an abstract builder type for
 * it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.postlist.HotPostFragment;
import dagger.android.AndroidInjector;

public abstract class PostListInjectorBindings {

    public interface Builder extends AndroidInjector<HotPostFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<HotPostFragment> {
        }

    }

}
