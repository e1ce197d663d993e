/*
 * Binds MainActivity to AppBaseActivity by returning the given activity itself, without wrapping
 * it.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.view.MainActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MainModule {

    @Provides
    static AppBaseActivity provideMainActivity(MainActivity activity) {
        return activity;
    }
}
