package cn.alveria.module.user;

import cn.alveria.data.repository.user.UserRepository;
import javax.a.a_2;

/**
 * Every get() builds a new UserDetailViewModel, whose constructor starts the user read and a
 * refresh at once.
 */
public final class UserDetailViewModelFactory implements b.b.c_2 {
  private final a_2<String> userIdProvider;

  private final a_2<UserRepository> repositoryProvider;

  public UserDetailViewModelFactory(
      a_2<String> userIdProvider, a_2<UserRepository> repositoryProvider) {
    this.userIdProvider = userIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public UserDetailViewModel get() {
    return newInstance(userIdProvider, repositoryProvider);
  }

  public static UserDetailViewModel newInstance(
      a_2<String> userIdProvider, a_2<UserRepository> repositoryProvider) {
    // The user id comes from its provider at build time, not when the factory is created.
    return new UserDetailViewModel(userIdProvider.b(), repositoryProvider.b());
  }

  public static UserDetailViewModelFactory create(
      a_2<String> userIdProvider, a_2<UserRepository> repositoryProvider) {
    return new UserDetailViewModelFactory(userIdProvider, repositoryProvider);
  }
}
