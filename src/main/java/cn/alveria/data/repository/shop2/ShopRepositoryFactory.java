/*
 * Supplies ShopRepository instances to Dagger from six Providers, one for each constructor
 * dependency. create only stores the providers. Each get call resolves every provider once and
 * builds a new ShopRepository, so each call yields a separate repository.
 */
package cn.alveria.data.repository.shop2;

import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.repository.shop.ShopActionApi;
import cn.alveria.data.repository.shop.ShopBasicRepository;
import cn.alveria.data.repository.shop.ShopCheckinRepository;
import cn.alveria.data.repository.shop.UserFollowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopRepositoryFactory implements Factory<ShopRepository> {
    /**
     * One provider per ShopRepository constructor argument; none is resolved until get runs.
     */
    private final Provider<ShopApi> shopApiProvider;
    private final Provider<UserFollowRepository> liveSourceProvider;
    private final Provider<ShopCheckinRepository> flowSourceProvider;
    private final Provider<ShopBasicRepository> postSourceProvider;
    private final Provider<ShopActionApi> dataSourceProvider;
    private final Provider<cn.alveria.data.repository.shop.ShopRepository> detailSourceProvider;

    public ShopRepositoryFactory(Provider<ShopApi> shopApiProvider,
            Provider<UserFollowRepository> liveSourceProvider,
            Provider<ShopCheckinRepository> flowSourceProvider,
            Provider<ShopBasicRepository> postSourceProvider,
            Provider<ShopActionApi> dataSourceProvider,
            Provider<cn.alveria.data.repository.shop.ShopRepository> detailSourceProvider) {
        this.shopApiProvider = shopApiProvider;
        this.liveSourceProvider = liveSourceProvider;
        this.flowSourceProvider = flowSourceProvider;
        this.postSourceProvider = postSourceProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.detailSourceProvider = detailSourceProvider;
    }

    @Override
    public ShopRepository get() {
        // Every call builds a fresh repository rather than returning a stored one.
        return newInstance(shopApiProvider, liveSourceProvider, flowSourceProvider, postSourceProvider, dataSourceProvider,detailSourceProvider);
    }

    /**
     * Calls get on each provider in the constructor's parameter order: ShopApi, follow, check-in,
     * basic, action, then detail source. A provider that throws stops construction.
     */
    public static ShopRepository newInstance(
            Provider<ShopApi> shopApiProvider,
            Provider<UserFollowRepository> liveSourceProvider,
            Provider<ShopCheckinRepository> flowSourceProvider,
            Provider<ShopBasicRepository> postSourceProvider,
            Provider<ShopActionApi> dataSourceProvider,
            Provider<cn.alveria.data.repository.shop.ShopRepository> detailSourceProvider) {
        return new ShopRepository(shopApiProvider.get(), liveSourceProvider.get(), flowSourceProvider.get(),
                postSourceProvider.get(),dataSourceProvider.get(),detailSourceProvider.get());
    }

    /**
     * Static entry point that only stores the providers; nothing is resolved until get.
     */
    public static ShopRepositoryFactory create(
            Provider<ShopApi> shopApiProvider,
            Provider<UserFollowRepository> liveSourceProvider,
            Provider<ShopCheckinRepository> flowSourceProvider,
            Provider<ShopBasicRepository> postSourceProvider,
            Provider<ShopActionApi> dataSourceProvider,
            Provider<cn.alveria.data.repository.shop.ShopRepository> detailSourceProvider) {
        return new ShopRepositoryFactory(shopApiProvider, liveSourceProvider, flowSourceProvider, postSourceProvider,dataSourceProvider,detailSourceProvider);
    }
}
