/*
 * Declares the dagger.android subcomponent that injects P2PChatActivity, with a builder seeded by
 * the activity instance.
 */
package cn.alveria.di;

import cn.alveria.module.chat.P2PChatActivity;
import dagger.android.AndroidInjector;

public abstract class P2PChatActivityModule {
    public interface P2PChatActivitySubcomponent extends AndroidInjector<P2PChatActivity> {
        abstract class P2PChatActivitySubcomponentBuilder extends AndroidInjector.Builder<P2PChatActivity> {

        }
    }
}
