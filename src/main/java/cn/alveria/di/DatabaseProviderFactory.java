/*
 * Hands Dagger a DatabaseProvider made by AppModule2.newDatabaseOpener from the Context and the
 * AccountRepository. Construction runs get() to provideInstance to provideDatabaseProvider. The
 * two static methods let other generated code reuse the same steps without holding a factory
 * instance.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.domain.account.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the DatabaseProvider binding (AppModule2.newDatabaseOpener); each get() builds
 * a new provider, so sharing comes from the scope around this factory.
 */
public final class DatabaseProviderFactory implements Factory<DatabaseProvider> {
    /**
     * Resolved on every get(); whether the same Context comes back each time depends on the
     * binding behind this provider.
     */
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

    public DatabaseProviderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AccountRepository> accountRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    @Override
    public DatabaseProvider get() {
        return provideInstance(contextProvider, accountRepositoryProvider);
    }

    public static DatabaseProvider provideInstance(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AccountRepository> accountRepositoryProvider) {
        // Context is fetched before the account repository because arguments are evaluated left to
        // right; an exception from either provider propagates out of get() unchanged.
        return provideDatabaseProvider(contextProvider.get(), accountRepositoryProvider.get());
    }

    public static DatabaseProviderFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AccountRepository> accountRepositoryProvider) {
        return new DatabaseProviderFactory(contextProvider, accountRepositoryProvider);
    }

    public static DatabaseProvider provideDatabaseProvider(Context context, AccountRepository accountRepository) {
        // A null from the module method becomes a NullPointerException with this message, so the
        // binding can never yield null.
        return Preconditions.checkNotNull(AppModule2.newDatabaseOpener(context, accountRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
