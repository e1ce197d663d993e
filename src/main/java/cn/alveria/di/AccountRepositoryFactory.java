/*
 * Dagger factory that gets a LoginRepository from its provider and passes it to
 * AppModule2.asAccountRepository. get, provideInstance and proxyAsAccountRepository form one
 * chain, and whether the repository is shared depends on the provider the factory is given.
 */
package cn.alveria.di;

import cn.alveria.data.repository.login.LoginRepository;
import cn.alveria.domain.account.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.asAccountRepository binding; each get() calls the module method again.
 */
public final class AccountRepositoryFactory implements Factory<AccountRepository> {
  private final Provider<LoginRepository> repositoryProvider;

  public AccountRepositoryFactory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountRepository get() {
    return provideInstance(repositoryProvider);
  }

  public static AccountRepository provideInstance(Provider<LoginRepository> repositoryProvider) {
    return proxyAsAccountRepository(repositoryProvider.get());
  }

  public static AccountRepositoryFactory create(Provider<LoginRepository> repositoryProvider) {
    return new AccountRepositoryFactory(repositoryProvider);
  }

  public static AccountRepository proxyAsAccountRepository(LoginRepository repository) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(AppModule2.asAccountRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
