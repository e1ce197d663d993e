/*
 * Supplies the phone-change screen's bindings: a new AccountPresenter built from a context, an
 * AccountView and the account repository, and PhoneChangeBindActivity exposed as AppBaseActivity.
 */
package cn.alveria.di2;

import android.content.Context;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.settings.PhoneChangeBindActivity;
import cn.alveria.module.settings.presenter.AccountPresenter;
import cn.alveria.module.settings.view.AccountView;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class PhoneChangeModule {

    @Provides
    static AccountPresenter providePhoneChangePresenter(
            Context context,
            AccountView view,
            AccountRepositoryImpl repository) {
        // Returns a new presenter per call, as this method carries no scope annotation.
        return new AccountPresenter(context, view, repository);
    }

    @Provides
    static AppBaseActivity providePhoneChangeActivity(PhoneChangeBindActivity activity) {
        return activity;
    }
}
