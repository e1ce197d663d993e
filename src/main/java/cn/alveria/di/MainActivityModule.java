/*
 * Declares the dagger.android subcomponent that injects MainActivity, with a builder seeded by the
 * activity instance.
 */
package cn.alveria.di;

import cn.alveria.module.login.view.MainActivity;
import dagger.android.AndroidInjector;

public abstract class MainActivityModule {
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
