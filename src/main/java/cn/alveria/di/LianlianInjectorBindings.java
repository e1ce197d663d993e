/*
 * Declares a Dagger AndroidInjector type for LianlianFragment, plus an abstract builder type for
 * it; neither declares any members.
 */
package cn.alveria.di;

import cn.alveria.module.lianlian.LianlianFragment;
import dagger.android.AndroidInjector;

public abstract class LianlianInjectorBindings {

    public interface Builder extends AndroidInjector<LianlianFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<LianlianFragment> {
        }

    }

}
