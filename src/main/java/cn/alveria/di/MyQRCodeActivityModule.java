/*
 * Declares the dagger.android subcomponent for MyQRCodeActivity and the AndroidInjector.Builder
 * that seeds it and creates it.
 */
package cn.alveria.di;

import cn.alveria.module.mine.view.MyQRCodeActivity;
import dagger.android.AndroidInjector;

public abstract class MyQRCodeActivityModule {
    public interface MyQRCodeActivitySubcomponent extends AndroidInjector<MyQRCodeActivity> {
        abstract class MyQRCodeActivitySubcomponentBuilder extends AndroidInjector.Builder<MyQRCodeActivity> {

        }
    }
}
