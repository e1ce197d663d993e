/*
 * Builds AccountPresenter instances for injection: it keeps a provider for each of the module
 * method's three arguments. get resolves context, view and repository in that order, calls
 * PhoneChangeModule and checks the result for null. Each get yields a new presenter, since the
 * module method uses new.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.settings.presenter.AccountPresenter;
import cn.alveria.module.settings.view.AccountView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhoneChangePresenterFactory implements Factory<AccountPresenter> {
  /**
   * The field order mirrors the parameter order of providePhoneChangePresenter.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountView> viewProvider;

  private final Provider<AccountRepositoryImpl> repositoryProvider;

  public PhoneChangePresenterFactory(
      Provider<Context> contextProvider,
      Provider<AccountView> viewProvider,
      Provider<AccountRepositoryImpl> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountPresenter get() {
    return getFromProviders(contextProvider, viewProvider, repositoryProvider);
  }

  public static AccountPresenter getFromProviders(
      Provider<Context> contextProvider,
      Provider<AccountView> viewProvider,
      Provider<AccountRepositoryImpl> repositoryProvider) {
    // Java evaluates these left to right, so the context is fetched first and a failure there
    // stops the later lookups.
    return providePhoneChangePresenter(
        contextProvider.get(), viewProvider.get(), repositoryProvider.get());
  }

  public static PhoneChangePresenterFactory create(
      Provider<Context> contextProvider,
      Provider<AccountView> viewProvider,
      Provider<AccountRepositoryImpl> repositoryProvider) {
    // Only stores the providers; nothing is resolved until get.
    return new PhoneChangePresenterFactory(
        contextProvider, viewProvider, repositoryProvider);
  }

  public static AccountPresenter providePhoneChangePresenter(
      Context context, AccountView view, AccountRepositoryImpl repository) {
    // Throws NullPointerException with this message if the module returns null.
    return checkNotNull(
        PhoneChangeModule.providePhoneChangePresenter(context, view, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
