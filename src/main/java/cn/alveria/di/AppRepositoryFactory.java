package cn.alveria.di;

import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionSource;

/**
 * Despite the name, this factory yields an AppSessionSource wrapping the AppRepository, not the
 * repository itself.
 */
public final class AppRepositoryFactory implements b.b.c_2 {
  private final javax.a.a_2<AppRepository> repositoryProvider;

  public AppRepositoryFactory(javax.a.a_2<AppRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object b() {
    return createAppRepository();
  }

  public AppSessionSource createAppRepository() {
    return createAppRepositoryFrom(repositoryProvider);
  }

  public static AppSessionSource createAppRepositoryFrom(
      javax.a.a_2<AppRepository> repositoryProvider) {
    // Each call pulls the repository and wraps it in a new AppSessionCache.
    return provideAppRepository(repositoryProvider.b());
  }

  public static AppSessionSource provideAppRepository(AppRepository repository) {
    // A null from AppModule is checked here with the given message.
    return b.b.h_2.a(AppModule.provideAppSessionSource(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppRepositoryFactory create(javax.a.a_2<AppRepository> repositoryProvider) {
    return new AppRepositoryFactory(repositoryProvider);
  }
}
