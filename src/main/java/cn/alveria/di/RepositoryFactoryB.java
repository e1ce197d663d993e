/*
 * Supplies a CouponRepository built by RepositoryProviders.provideCouponRepository from a single
 * CouponApi provider. The provider is resolved on each get() or provideInstance() call and its
 * value passed through provide(), which rejects a null result.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.web.CouponApi;
import cn.alveria.data.repository.coupon.CouponRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactoryB implements Factory<CouponRepository> {
    private final Provider<CouponApi> source;

    public RepositoryFactoryB(Provider<CouponApi> source) {
        this.source = source;
    }

    @Override
    public CouponRepository get() {
        // Resolving into a local first behaves the same as the inline form used in
        // provideInstance().
        CouponApi couponApi = source.get();
        return provide(couponApi);
    }

    public static CouponRepository provideInstance(Provider<CouponApi> source) {
        return provide(source.get());
    }

    public static RepositoryFactoryB create(Provider<CouponApi> source) {
        return new RepositoryFactoryB(source);
    }

    /**
     * A null from provideCouponRepository is thrown as a NullPointerException with the given
     * message.
     */
    public static CouponRepository provide(CouponApi source) {
        return Preconditions.checkNotNull(RepositoryProviders.provideCouponRepository(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
