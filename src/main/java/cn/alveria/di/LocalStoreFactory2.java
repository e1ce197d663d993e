/*
 * Supplies SourceProvider by reading an AccountRepositoryImpl from its provider and returning that
 * same object through AppModule2.asSourceProvider. No new object is built, so the result is
 * exactly what the provider gives. A null from the provider fails in checkNotNull with a
 * NullPointerException.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalStoreFactory2 implements Factory<SourceProvider> {
    /**
     * Callers share one account repository only if this provider returns the same instance on each
     * call.
     */
    private final Provider<AccountRepositoryImpl> localStoreProvider;

    @Override
    public SourceProvider get() {
        return provideLocalStore();
    }

    public LocalStoreFactory2(Provider<AccountRepositoryImpl> localStoreProvider) {
        this.localStoreProvider = localStoreProvider;
    }

    public SourceProvider provideLocalStore() {
        return provideLocalStoreFrom(localStoreProvider);
    }

    public static SourceProvider provideLocalStoreFrom(Provider<AccountRepositoryImpl> localStoreProvider) {
        return createLocalStore(localStoreProvider.get());
    }

    public static LocalStoreFactory2 create(Provider<AccountRepositoryImpl> localStoreProvider) {
        return new LocalStoreFactory2(localStoreProvider);
    }

    public static SourceProvider createLocalStore(AccountRepositoryImpl localStore) {
        return checkNotNull(AppModule2.asSourceProvider(localStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
