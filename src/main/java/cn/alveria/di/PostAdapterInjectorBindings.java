/*
 * Declares a Dagger AndroidInjector type for GroupImageFragment, plus an abstract builder type for
 * it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.post.actions.GroupImageFragment;
import dagger.android.AndroidInjector;

public abstract class PostAdapterInjectorBindings {

    public interface Builder extends AndroidInjector<GroupImageFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<GroupImageFragment> {
        }

    }

}
