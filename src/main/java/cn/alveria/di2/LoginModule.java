/*
 * Supplies the login screen's bindings: a new LoginPresenter assembled from the activity, context,
 * view, share service and account repository, and the LoginActivity exposed as AppBaseActivity.
 */
package cn.alveria.di2;

import android.app.Activity;
import android.content.Context;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.presenter.LoginPresenter;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.LoginView;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class LoginModule {

    @Provides
    static LoginPresenter provideLoginPresenter(
            Activity activity,
            Context context,
            LoginView view,
            ShareService thirdParty,
            AccountRepositoryImpl repository) {
        // Each call constructs a new presenter, since no scope annotation is on this method.
        return new LoginPresenter(activity, context, view, thirdParty, repository);
    }

    @Provides
    static AppBaseActivity provideLoginActivity(LoginActivity activity) {
        return activity;
    }
}
