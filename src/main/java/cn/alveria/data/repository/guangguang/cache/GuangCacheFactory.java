/*
 * Dagger factory that builds a new GuangCache on each get from a Context pulled out of the
 * injected provider; no instance is kept between calls.
 */
package cn.alveria.data.repository.guangguang.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuangCacheFactory implements Factory<GuangCache> {
    private final Provider<Context> contextProvider;

    public GuangCacheFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public GuangCache get() {
        return createGuangCache();
    }

    public GuangCache createGuangCache() {
        return newGuangCache(contextProvider);
    }

    /**
     * The provider is asked for a Context again for every cache built.
     */
    public static GuangCache newGuangCache(Provider<Context> contextProvider) {
        return new GuangCache(contextProvider.get());
    }

    public static GuangCacheFactory newFactory(Provider<Context> contextProvider) {
        return new GuangCacheFactory(contextProvider);
    }
}
