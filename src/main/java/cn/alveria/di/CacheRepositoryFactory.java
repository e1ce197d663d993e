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
  private final Provider<SessionRepositoryImpl> contextStore;

  /**
   * The field names database, cacheDao and cacheUtils do not describe their types; the constructor
   * and call order are what tie each one to its dependency.
   */
  private final Provider<AccountApi> database;

  private final Provider<AccountPrefsSource> cacheDao;

  private final Provider<ForegroundState> cacheUtils;

  public CacheRepositoryFactory(
      Provider<SessionRepositoryImpl> contextStore,
      Provider<AccountApi> database,
      Provider<AccountPrefsSource> cacheDao,
      Provider<ForegroundState> cacheUtils) {
    this.contextStore = contextStore;
    this.database = database;
    this.cacheDao = cacheDao;
    this.cacheUtils = cacheUtils;
  }

  @Override
  public AccountRepositoryImpl get() {
    return get(contextStore, database, cacheDao, cacheUtils);
  }

  public static AccountRepositoryImpl get(
      Provider<SessionRepositoryImpl> contextStore,
      Provider<AccountApi> database,
      Provider<AccountPrefsSource> cacheDao,
      Provider<ForegroundState> cacheUtils) {
    // Resolves the four providers in order on each call; nothing is cached at this level.
    return get(contextStore.get(), database.get(), cacheDao.get(), cacheUtils.get());
  }

  public static CacheRepositoryFactory create(
      Provider<SessionRepositoryImpl> contextStore,
      Provider<AccountApi> database,
      Provider<AccountPrefsSource> cacheDao,
      Provider<ForegroundState> cacheUtils) {
    return new CacheRepositoryFactory(contextStore, database, cacheDao, cacheUtils);
  }

  public static AccountRepositoryImpl get(
      SessionRepositoryImpl contextStore,
      AccountApi database,
      AccountPrefsSource cacheDao,
      ForegroundState cacheUtils) {
    // A null from provideAccountRepository raises a NullPointerException instead of injecting null.
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideAccountRepository(contextStore, database, cacheDao, cacheUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
