/*
 * Supplies FileCacheStore instances from a Context and an AccountRepository, each read from its
 * provider when get() runs. The module-backed factories beside it check for null, but this one has
 * no check, because a constructor call cannot yield null.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.FileCacheStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for FileCacheStore, built through its public constructor; each get() makes a new
 * instance.
 */
public final class FileCacheStoreFactory implements Factory<FileCacheStore> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public FileCacheStoreFactory(Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public FileCacheStore get() {
    return provideInstance(contextProvider, accountRepositoryProvider);
  }

  public static FileCacheStore provideInstance(Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider) {
    // The providers are read in argument order, Context first; neither value is checked here, so a
    // null from a provider goes straight into the constructor.
    return newFileCacheStore(contextProvider.get(), accountRepositoryProvider.get());
  }

  public static FileCacheStoreFactory create(Provider<Context> contextProvider, Provider<AccountRepository> accountRepositoryProvider) {
    return new FileCacheStoreFactory(contextProvider, accountRepositoryProvider);
  }

  public static FileCacheStore newFileCacheStore(Context context, AccountRepository accountRepository) {
    return new FileCacheStore(context, accountRepository);
  }
}
