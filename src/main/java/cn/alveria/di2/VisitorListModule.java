/*
 * Binds VisitorListActivity to AppBaseActivity by handing back the injected activity, so both
 * types name one object.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.message.view.VisitorListActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class VisitorListModule {
    @Provides
    static AppBaseActivity provideContext(VisitorListActivity context) {
        return context;
    }
}
