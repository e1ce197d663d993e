package cn.alveria.module.user;

import cn.alveria.data.repository.user.UserRepository;
import javax.a.a_2;

/**
 * Every get() builds a new UserViewModel from the repository provider. The view model makes no
 * call until one of its load methods is used.
 */
public final class UserViewModelFactory implements b.b.c_2 {
  private final a_2<UserRepository> repositoryProvider;

  public UserViewModelFactory(a_2<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public UserViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static UserViewModel newInstance(a_2<UserRepository> repositoryProvider) {
    return new UserViewModel(repositoryProvider.b());
  }

  public static UserViewModelFactory create(a_2<UserRepository> repositoryProvider) {
    return new UserViewModelFactory(repositoryProvider);
  }
}
