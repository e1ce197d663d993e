/*
 * Wires the hot shops screen. Its GuangHotShopsActivity is exposed as AppBaseActivity, and that
 * context together with a HandlerProxy produces the UserActions implementation.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.guangguang.view.GuangHotShopsActivity;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.action.UserProfileFragment;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class GuangHotShopsModule {
    @Provides
    static UserActions provideUserService(AppBaseActivity context, HandlerProxy handlerProxy) {
        // Asks the HandlerProxy to create a UserActions object, passing UserProfileFragment.class
        // and the activity along.
        return handlerProxy.create(UserActions.class, UserProfileFragment.class, context);
    }

    @Provides
    static AppBaseActivity provideContext(GuangHotShopsActivity context) {
        return context;
    }
}
