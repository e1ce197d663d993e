/*
 * Declares a Dagger AndroidInjector type for FootprintFragment, plus an abstract builder type for
 * it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.post.actions.FootprintFragment;
import dagger.android.AndroidInjector;

public abstract class PostChildInjectorBindings {

    public interface Builder extends AndroidInjector<FootprintFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<FootprintFragment> {
        }

    }

}
