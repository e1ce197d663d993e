/*
 * Binds MyQRCodeActivity to AppBaseActivity, returning the same object so both types refer to one
 * screen.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.mine.view.MyQRCodeActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MyQRCodeModule {

    @Provides
    static AppBaseActivity provideMyQRCodeActivity(MyQRCodeActivity activity) {
        return activity;
    }
}
