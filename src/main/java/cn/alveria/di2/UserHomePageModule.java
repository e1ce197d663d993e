/*
 * Provides what the user home page needs. It supplies the activity as an AppBaseActivity and the
 * user id from router parameters. It also supplies two action objects, which the HandlerProxy
 * builds from FootprintFragment and UserProfileFragment respectively.
 */
package cn.alveria.di2;

import android.app.Activity;

import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.actions.FootprintFragment;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.action.UserProfileFragment;
import cn.alveria.module.user.view.UserHomePageActivity;

public abstract class UserHomePageModule {

    static AppBaseActivity provideView(UserHomePageActivity view) {
        return view;
    }

    /**
     * Both interactor methods take the same view and proxy. Only the interface and fragment class
     * passed to create differ between them.
     */
    static FootprintActions provideUserHomePageInteractor(AppBaseActivity view, HandlerProxy proxy) {
        return proxy.create(FootprintActions.class, FootprintFragment.class, view);
    }

    static UserActions provideUserHomePageInteractor2(AppBaseActivity view, HandlerProxy proxy) {
        return proxy.create(UserActions.class, UserProfileFragment.class, view);
    }

    // User id passed to the activity through the router, empty if absent.
    static String provideUserId(Activity activity) {
        // A missing USER_ID yields "" instead of null, so callers should check for emptiness.
        return Router.getInstance().paramsOf(activity).getString("USER_ID", "");
    }

}
