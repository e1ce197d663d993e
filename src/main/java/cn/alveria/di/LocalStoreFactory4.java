/*
 * Supplies a RecommendCache built by AppModule2.newLocalSettingsStore from an Android Context.
 * get() passes the single stored provider to provideInstance, which resolves it and hands the
 * Context to provideLocalStore. provideLocalStore throws a NullPointerException if AppModule2
 * returns null.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.user.cache.RecommendCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalStoreFactory4 implements Factory<RecommendCache> {
    private final javax.inject.Provider<Context> contextProvider;

    public LocalStoreFactory4(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public RecommendCache get() {
        return provideInstance(contextProvider);
    }

    public static RecommendCache provideInstance(javax.inject.Provider<Context> contextProvider) {
        // The Context provider is asked again on every call, and nothing is cached here.
        return provideLocalStore(contextProvider.get());
    }

    public static LocalStoreFactory4 create(javax.inject.Provider<Context> contextProvider) {
        return new LocalStoreFactory4(contextProvider);
    }

    public static RecommendCache provideLocalStore(Context context) {
        // A non-null cache is returned unchanged.
        return Preconditions.checkNotNull(AppModule2.newLocalSettingsStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
