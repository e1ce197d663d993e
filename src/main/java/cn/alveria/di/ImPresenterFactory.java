/*
 * Supplies ImNavigator instances: each get() reads a Context and an AccountRepository from the
 * held providers and passes them to AppModule2.newImNavigator, which builds an ImNavigatorImpl.
 * Nothing is cached here, and a null from the module method becomes a NullPointerException
 * carrying the message in createImPresenter.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.ImNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImPresenterFactory implements Factory<ImNavigator> {
    private final Provider<Context> contextProvider;

    private final Provider<AccountRepository> config;

    @Override
    public ImNavigator get() {
        return provideImPresenter();
    }

    public ImPresenterFactory(Provider<Context> contextProvider, Provider<AccountRepository> config) {
        this.contextProvider = contextProvider;
        this.config = config;
    }

    public ImNavigator provideImPresenter() {
        return provideImPresenterFrom(contextProvider, config);
    }

    public static ImNavigator provideImPresenterFrom(Provider<Context> contextProvider, Provider<AccountRepository> config) {
        // The context provider is read before the account provider, because Java evaluates
        // arguments left to right.
        return createImPresenter(contextProvider.get(), config.get());
    }

    public static ImPresenterFactory create(Provider<Context> contextProvider, Provider<AccountRepository> config) {
        return new ImPresenterFactory(contextProvider, config);
    }

    public static ImNavigator createImPresenter(Context context, AccountRepository config) {
        return checkNotNull(AppModule2.newImNavigator(context, config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
