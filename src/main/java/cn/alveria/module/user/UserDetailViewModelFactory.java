/*
 * Dagger factory for UserDetailViewModel: get() and the static newInstance() read the user id and
 * repository providers once each per view model, in constructor order, while create() only stores
 * them. Because the constructor subscribes and starts a refresh, each get() also starts those
 * repository calls.
 */
package cn.alveria.module.user;

import cn.alveria.data.repository.user.UserRepository;
import javax.inject.Provider;

public final class UserDetailViewModelFactory implements dagger.internal.Factory {
  private final Provider<String> userIdProvider;

  private final Provider<UserRepository> repositoryProvider;

  public UserDetailViewModelFactory(
      Provider<String> userIdProvider, Provider<UserRepository> repositoryProvider) {
    this.userIdProvider = userIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public UserDetailViewModel get() {
    return newInstance(userIdProvider, repositoryProvider);
  }

  public static UserDetailViewModel newInstance(
      Provider<String> userIdProvider, Provider<UserRepository> repositoryProvider) {
    return new UserDetailViewModel(userIdProvider.get(), repositoryProvider.get());
  }

  public static UserDetailViewModelFactory create(
      Provider<String> userIdProvider, Provider<UserRepository> repositoryProvider) {
    return new UserDetailViewModelFactory(userIdProvider, repositoryProvider);
  }
}
