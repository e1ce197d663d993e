/*
 * Dagger factory for UserViewModel: create() stores the repository provider, and each get() calls
 * newInstance(), which reads the provider once and builds a new view model from its value.
 */
package cn.alveria.module.user;

import cn.alveria.data.repository.user.UserRepository;
import javax.inject.Provider;

public final class UserViewModelFactory implements dagger.internal.Factory {
  private final Provider<UserRepository> repositoryProvider;

  public UserViewModelFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public UserViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static UserViewModel newInstance(Provider<UserRepository> repositoryProvider) {
    return new UserViewModel(repositoryProvider.get());
  }

  public static UserViewModelFactory create(Provider<UserRepository> repositoryProvider) {
    return new UserViewModelFactory(repositoryProvider);
  }
}
