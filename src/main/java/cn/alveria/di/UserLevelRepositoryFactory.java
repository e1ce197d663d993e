/*
 * Supplies UserLevelRepository from RepositoryProviders.provideUserLevelRepository, which takes no
 * arguments, so this factory holds no providers.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.UserLevelRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the RepositoryProviders.provideUserLevelRepository binding; it takes no dependencies, so one shared instance
 * serves every caller.
 */
public final class UserLevelRepositoryFactory implements Factory<UserLevelRepository> {
  /**
   * Created during class initialization; create() hands back this object instead of allocating,
   * since the factory has no fields that could differ between callers.
   */
  private static final UserLevelRepositoryFactory INSTANCE = new UserLevelRepositoryFactory();

  @Override
  public UserLevelRepository get() {
    return provideInstance();
  }

  public static UserLevelRepository provideInstance() {
    return proxyProvideUserLevelRepository();
  }

  public static UserLevelRepositoryFactory create() {
    return INSTANCE;
  }

  public static UserLevelRepository proxyProvideUserLevelRepository() {
    // A null return from the provider method becomes a NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(RepositoryProviders.provideUserLevelRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
