/*
 * Declares a Dagger AndroidInjector type for MineFragment, plus an abstract builder type for it;
 * neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.module.mine.view.MineFragment;
import dagger.android.AndroidInjector;

public abstract class MineViewInjectorBindings {

    public interface Builder extends AndroidInjector<MineFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<MineFragment> {
        }

    }

}
