/*
 * Dagger factory for the AppSessionSource binding: get() resolves an AppRepository from the
 * provider, passes it to AppModule.provideAppSessionSource and returns the AppSessionCache built
 * there, so each call wraps a freshly resolved repository in a new cache.
 */
package cn.alveria.di;

import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionSource;

public final class AppRepositoryFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<AppRepository> repositoryProvider;

  public AppRepositoryFactory(javax.inject.Provider<AppRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return createAppSessionSource();
  }

  public AppSessionSource createAppSessionSource() {
    return createAppSessionSourceFrom(repositoryProvider);
  }

  public static AppSessionSource createAppSessionSourceFrom(
      javax.inject.Provider<AppRepository> repositoryProvider) {
    return provideAppSessionSource(repositoryProvider.get());
  }

  public static AppSessionSource provideAppSessionSource(AppRepository repository) {
    // Fails fast with NullPointerException and this message if the module method ever returns
    // null.
    return dagger.internal.Preconditions.checkNotNull(AppModule.provideAppSessionSource(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as new; no instance is cached.
   */
  public static AppRepositoryFactory create(javax.inject.Provider<AppRepository> repositoryProvider) {
    return new AppRepositoryFactory(repositoryProvider);
  }
}
