/*
 * Produces an AccountRepositoryImpl from four dependencies: a SessionRepositoryImpl, an
 * AccountApi, an AccountPrefsSource and a ForegroundState. create stores the four providers, and
 * the instance get hands them to the static provider-taking get. That method resolves each
 * provider and forwards the values to the static value-taking get, which calls
 * RepositoryProviders.provideAccountRepository. The four final provider fields are the factory's
 * only state.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.prefs.AccountPrefsSource;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.util.lifecycle.ForegroundState;
import javax.inject.Provider;

/**
 * Dagger factory that produces AccountRepositoryImpl through provideAccountRepository, even though
 * its name says cache.
 */
public final class CacheRepositoryFactory implements dagger.internal.Factory<AccountRepositoryImpl> {
  private final Provider<SessionRepositoryImpl> sessionRepository;

  private final Provider<AccountApi> accountApi;

  private final Provider<AccountPrefsSource> accountPrefsSource;

  private final Provider<ForegroundState> foregroundState;

  public CacheRepositoryFactory(
      Provider<SessionRepositoryImpl> sessionRepository,
      Provider<AccountApi> accountApi,
      Provider<AccountPrefsSource> accountPrefsSource,
      Provider<ForegroundState> foregroundState) {
    this.sessionRepository = sessionRepository;
    this.accountApi = accountApi;
    this.accountPrefsSource = accountPrefsSource;
    this.foregroundState = foregroundState;
  }

  @Override
  public AccountRepositoryImpl get() {
    // No result is cached, so every call resolves all four providers again and builds again
    // through provideAccountRepository.
    return get(sessionRepository, accountApi, accountPrefsSource, foregroundState);
  }

  public static AccountRepositoryImpl get(
      Provider<SessionRepositoryImpl> sessionRepository,
      Provider<AccountApi> accountApi,
      Provider<AccountPrefsSource> accountPrefsSource,
      Provider<ForegroundState> foregroundState) {
    // Java evaluates arguments left to right, so the session repository is resolved first and the
    // foreground state last; if one provider throws, the providers after it are never asked.
    return get(sessionRepository.get(), accountApi.get(), accountPrefsSource.get(), foregroundState.get());
  }

  public static CacheRepositoryFactory create(
      Provider<SessionRepositoryImpl> sessionRepository,
      Provider<AccountApi> accountApi,
      Provider<AccountPrefsSource> accountPrefsSource,
      Provider<ForegroundState> foregroundState) {
    return new CacheRepositoryFactory(sessionRepository, accountApi, accountPrefsSource, foregroundState);
  }

  public static AccountRepositoryImpl get(
      SessionRepositoryImpl sessionRepository,
      AccountApi accountApi,
      AccountPrefsSource accountPrefsSource,
      ForegroundState foregroundState) {
    // A null from provideAccountRepository raises a NullPointerException instead of injecting null.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideAccountRepository(sessionRepository, accountApi, accountPrefsSource, foregroundState),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
