/*
 * Builds a GuangRepositoryImpl for injection from a GuangCache, a GuangRemote, a GuangguangApi and
 * a PostRepository. get() and the static provideInstance() pull one value from each provider, in
 * declaration order, and pass them to provide(), which calls
 * RepositoryProviders.provideGuangRepository and refuses a null result.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.guangguang.cache.GuangCache;
import cn.alveria.data.repository.guangguang.remote.GuangRemote;
import cn.alveria.data.repository.post.PostRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentRepositoryFactoryE implements Factory<GuangRepositoryImpl> {
    /**
     * The four providers are stored unresolved; get() reads them in this order, which matches the
     * parameters of provide().
     */
    private final Provider<GuangCache> sourceA;

    private final Provider<GuangRemote> sourceB;

    private final Provider<GuangguangApi> cache;

    private final Provider<PostRepository> helper;

    public ContentRepositoryFactoryE(Provider<GuangCache> sourceA, Provider<GuangRemote> sourceB, Provider<GuangguangApi> cache, Provider<PostRepository> helper) {
        this.sourceA = sourceA;
        this.sourceB = sourceB;
        this.cache = cache;
        this.helper = helper;
    }

    @Override
    public GuangRepositoryImpl get() {
        // Arguments are evaluated left to right, so a provider that throws keeps the later ones
        // from being called.
        return provide(sourceA.get(), sourceB.get(), cache.get(), helper.get());
    }

    /**
     * Same path as get(), for callers without a factory instance.
     */
    public static GuangRepositoryImpl provideInstance(Provider<GuangCache> sourceA, Provider<GuangRemote> sourceB, Provider<GuangguangApi> cache, Provider<PostRepository> helper) {
        return provide(sourceA.get(), sourceB.get(), cache.get(), helper.get());
    }

    public static ContentRepositoryFactoryE create(Provider<GuangCache> sourceA, Provider<GuangRemote> sourceB, Provider<GuangguangApi> cache, Provider<PostRepository> helper) {
        return new ContentRepositoryFactoryE(sourceA, sourceB, cache, helper);
    }

    /**
     * If provideGuangRepository returns null, checkNotNull throws a NullPointerException with the
     * given message instead of returning null.
     */
    public static GuangRepositoryImpl provide(GuangCache guangCache, GuangRemote guangRemote, GuangguangApi cache, PostRepository helper) {
        return Preconditions.checkNotNull(RepositoryProviders.provideGuangRepository(guangCache, guangRemote, cache, helper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
