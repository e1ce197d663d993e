/*
 * Declares the dagger.android subcomponent that injects MyOrderActivity, with a builder seeded by
 * that activity.
 */
package cn.alveria.di;

import cn.alveria.module.mine.view.MyOrderActivity;
import dagger.android.AndroidInjector;

public abstract class MyOrderActivityModule {
    public interface MyOrderActivitySubcomponent extends AndroidInjector<MyOrderActivity> {
        abstract class MyOrderActivitySubcomponentBuilder extends AndroidInjector.Builder<MyOrderActivity> {

        }
    }
}
