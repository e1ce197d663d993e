/*
 * Declares the dagger.android subcomponent and its AndroidInjector.Builder that inject
 * GuangHotTopicActivity once the activity instance is seeded.
 */
package cn.alveria.di;

import cn.alveria.module.guangguang.view.GuangHotTopicActivity;
import dagger.android.AndroidInjector;

public abstract class GuangHotTopicActivityModule {

    public interface GuangHotTopicActivitySubcomponent extends AndroidInjector<GuangHotTopicActivity> {
        abstract class GuangHotTopicActivitySubcomponentBuilder extends AndroidInjector.Builder<GuangHotTopicActivity> {}
    }
}
