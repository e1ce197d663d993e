/*
 * Builds LoginPresenter instances for injection: the factory holds one provider per constructor
 * argument. get resolves all five in order and passes them to the module's provides method, whose
 * result is checked for null. Because the module method calls new, every get returns a separate
 * presenter.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.login.presenter.LoginPresenter;
import cn.alveria.module.login.view.LoginView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Each of the five provider fields matches one parameter of LoginModule.provideLoginPresenter,
   * in the same order.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LoginView> loginViewProvider;

  private final Provider<ShareService> thirdPartyProvider;

  private final Provider<AccountRepositoryImpl> repositoryProvider;

  public LoginPresenterFactory(
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<LoginView> loginViewProvider,
      Provider<ShareService> thirdPartyProvider,
      Provider<AccountRepositoryImpl> repositoryProvider) {
    this.activityProvider = activityProvider;
    this.contextProvider = contextProvider;
    this.loginViewProvider = loginViewProvider;
    this.thirdPartyProvider = thirdPartyProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginPresenter get() {
    // Delegates to the static form, so the instance and static paths share one code path.
    return getFromProviders(
        activityProvider, contextProvider, loginViewProvider, thirdPartyProvider, repositoryProvider);
  }

  public static LoginPresenter getFromProviders(
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<LoginView> loginViewProvider,
      Provider<ShareService> thirdPartyProvider,
      Provider<AccountRepositoryImpl> repositoryProvider) {
    // Arguments are evaluated left to right, so the providers are queried in the order activity,
    // context, view, share service, repository. If one throws, the ones after it are not asked.
    return provideLoginPresenter(
        activityProvider.get(),
        contextProvider.get(),
        loginViewProvider.get(),
        thirdPartyProvider.get(),
        repositoryProvider.get());
  }

  public static LoginPresenterFactory create(
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<LoginView> loginViewProvider,
      Provider<ShareService> thirdPartyProvider,
      Provider<AccountRepositoryImpl> repositoryProvider) {
    // Just stores the providers; nothing is resolved until get.
    return new LoginPresenterFactory(
        activityProvider,
        contextProvider,
        loginViewProvider,
        thirdPartyProvider,
        repositoryProvider);
  }

  public static LoginPresenter provideLoginPresenter(
      Activity activity,
      Context context,
      LoginView view,
      ShareService thirdParty,
      AccountRepositoryImpl repository) {
    // Throws NullPointerException with this message if the module method returns null.
    return checkNotNull(
        LoginModule.provideLoginPresenter(activity, context, view, thirdParty, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
