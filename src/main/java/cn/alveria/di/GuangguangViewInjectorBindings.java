/*
 * Declares a Dagger AndroidInjector type for GuangguangFragment and a nested abstract
 * AndroidInjector.Builder for the same fragment; neither adds any members.
 */
package cn.alveria.di;

import cn.alveria.module.guangguang.view.GuangguangFragment;
import dagger.android.AndroidInjector;

public abstract class GuangguangViewInjectorBindings {

    public interface Builder extends AndroidInjector<GuangguangFragment> {

        abstract class BuilderImpl extends AndroidInjector.Builder<GuangguangFragment> {
        }

    }

}
