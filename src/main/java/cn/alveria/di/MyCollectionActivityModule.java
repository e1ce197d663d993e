/*
 * Declares the dagger.android subcomponent for MyCollectionActivity, with an
 * AndroidInjector.Builder that seeds the activity before building.
 */
package cn.alveria.di;

import cn.alveria.module.mine.MyCollectionActivity;
import dagger.android.AndroidInjector;

public abstract class MyCollectionActivityModule {
    public interface MyCollectionActivitySubcomponent extends AndroidInjector<MyCollectionActivity> {
        abstract class MyCollectionActivitySubcomponentBuilder extends AndroidInjector.Builder<MyCollectionActivity> {

        }
    }
}
