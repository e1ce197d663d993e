/*
 * Combines an ItemSource cache of ShopDetail, keyed by shop id, with two direct collection calls.
 * getShop observes the cached detail, and loadSiteAliveInfo loads it with the default request
 * policy through SiteAliveFetcher, which calls ShopApi.getSiteAliveInfo and maps the answer with
 * ShopMapper.toShopAlive. addShopCollection and removeShopCollection bypass the cache: each runs
 * ShopApi with the signed-in user's sid inside a cold Observable that emits loading and then
 * success or error.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.entity.shop.SiteAliveInfoModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop.mapper.ShopMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.ItemSource;
import cn.alveria.data.store.KeyResolver;
import cn.alveria.data.store.LoadRequest;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.Loader;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.util.common.TimeUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShopRepositoryImpl extends ItemSource<ShopDetail> implements ShopRepository {

    /**
     * This reference is held separately from the fetcher's copy because the collection methods
     * call ShopApi outside ItemSource.
     */
    private ShopApi service;
    /**
     * The user repository is read on every collection request, so the sid reflects whoever is
     * signed in at subscribe time.
     */
    private SourceProvider userRepository;

    public ShopRepositoryImpl(DataStore<ShopDetail> dataStore,
                              ShopApi service,
                              SourceProvider userRepository) {
        super(dataStore, new SiteAliveFetcher(service, new ShopMapper()), new KeyResolver<ShopDetail>() {
            @Override
            public String keyOf(ShopDetail value) {
                return value.getId();
            }
        });
        this.service = service;
        this.userRepository = userRepository;
    }

    private static class SiteAliveFetcher implements Loader<ShopDetail> {

        private ShopApi service;
        private ShopMapper shopMapper;

        public SiteAliveFetcher(ShopApi service, ShopMapper shopMapper) {
            this.service = service;
            this.shopMapper = shopMapper;
        }

        @Override
        public void load(LoadRequest request, final Callback<ShopDetail> callback) {
            // Unlike the basic-info fetcher, the key is passed as a string without parsing,
            // together with the current time converted by TimeUtils.toSeconds when each load runs.
            service.getSiteAliveInfo(request.getKey(), TimeUtils.toSeconds(System.currentTimeMillis()), new Callback<SiteAliveInfoModel>() {
                @Override
                public void onSuccess(SiteAliveInfoModel response) {
                    callback.onSuccess(shopMapper.toShopAlive(response));
                }

                @Override
                public void onError(Throwable th) {
                    callback.onError(th);
                }
            });
        }
    }

    @Override
    public Observable<ShopDetail> getShop(String shopId) {
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        // Whether this starts a fetch is decided by ItemSource.observe; the method itself only
        // sets the key.
        return observe(request);
    }

    @Override
    public Observable<LoadResult> loadSiteAliveInfo(String shopId) {
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        // No policy is set here, unlike ShopBasicRepositoryImpl.loadShopStatus, which sets policy
        // 1, so this load uses LoadRequest's default.
        return load(request);
    }

    @Override
    public Observable<LoadResult> addShopCollection(final String shopId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                // Loading is emitted during subscribe, before the request starts.
                emitter.onNext(LoadResult.loading());
                // This sends addShopCollection with the current user's sid. Loading is emitted first,
                // then success or error, and the stream never completes.
                service.addShopCollection(shopId, userRepository.provide().getUserSid(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onNext(LoadResult.success());
                    }

                    @Override
                    public void onError(Throwable th) {
                        // The Throwable is discarded, so only a generic error value reaches
                        // subscribers.
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> removeShopCollection(final String shopId) {
        // Each subscription sends a new removal request, because Observable.create runs subscribe
        // once per subscriber.
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // This sends removeShopCollection with the current user's sid. The cached ShopDetail is not
                // updated here.
                service.removeShopCollection(shopId, userRepository.provide().getUserSid(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onNext(LoadResult.success());
                    }

                    @Override
                    public void onError(Throwable th) {
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }
}
