/*
 * Declares the dagger.android subcomponent and its AndroidInjector.Builder that inject
 * GuangHotShopsActivity once the activity instance is seeded.
 */
package cn.alveria.di;

import cn.alveria.module.guangguang.view.GuangHotShopsActivity;
import dagger.android.AndroidInjector;

public abstract class GuangHotShopsActivityModule {

    public interface GuangHotShopsActivitySubcomponent extends AndroidInjector<GuangHotShopsActivity> {
        abstract class GuangHotShopsActivitySubcomponentBuilder extends AndroidInjector.Builder<GuangHotShopsActivity> {}
    }
}
