/*
 * Supplies AccountPrefsSource instances: get() reads a Context from the held provider and passes
 * it to AppModule2.newLocalDatabaseSource, which builds a SharedPrefsAccountSource. Each call
 * builds a new one, and a null result is rejected with a NullPointerException.
 */
package cn.alveria.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import cn.alveria.data.repository.account.prefs.AccountPrefsSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDatabaseFactory implements Factory<AccountPrefsSource> {
    private final Provider<Context> contextProvider;

    @Override
    public AccountPrefsSource get() {
        return provideLocalDatabase();
    }

    public LocalDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public AccountPrefsSource provideLocalDatabase() {
        return provideLocalDatabaseFrom(contextProvider);
    }

    public static AccountPrefsSource provideLocalDatabaseFrom(Provider<Context> contextProvider) {
        return createLocalDatabase(contextProvider.get());
    }

    public static LocalDatabaseFactory create(Provider<Context> contextProvider) {
        return new LocalDatabaseFactory(contextProvider);
    }

    /**
     * This static form lets a caller that already holds a Context build the source without a
     * provider.
     */
    public static AccountPrefsSource createLocalDatabase(Context context) {
        return checkNotNull(AppModule2.newLocalDatabaseSource(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
