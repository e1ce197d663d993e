/*
 * Supplies a FootprintDataStore made by AppModule2.newLocalCacheStore from an Android Context and
 * a UserRepository. get() runs provideInstance, which resolves the Context provider, then the
 * UserRepository provider, and passes both to provideRepository. provideRepository turns a null
 * result into a NullPointerException.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.repository.user.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextRepositoryFactory implements Factory<FootprintDataStore> {
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Supplies the UserRepository, which becomes the second argument of newLocalCacheStore.
     */
    private final javax.inject.Provider<UserRepository> repoProvider;

    public ContextRepositoryFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserRepository> repoProvider) {
        this.contextProvider = contextProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public FootprintDataStore get() {
        return provideInstance(contextProvider, repoProvider);
    }

    public static FootprintDataStore provideInstance(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserRepository> repoProvider) {
        // Both providers are asked again on each call, and this factory stores no built data
        // store.
        return provideRepository(contextProvider.get(), repoProvider.get());
    }

    public static ContextRepositoryFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserRepository> repoProvider) {
        return new ContextRepositoryFactory(contextProvider, repoProvider);
    }

    public static FootprintDataStore provideRepository(Context context, UserRepository repository) {
        // A non-null store passes through as is, and the message text is used only if the check
        // fails.
        return Preconditions.checkNotNull(AppModule2.newLocalCacheStore(context, repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
