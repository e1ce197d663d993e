/*
 * Serves a shop's basic details through the generic ItemSource cache, with ShopDetail values held
 * in a DataStore keyed by shop id. ShopBasicFetcher loads data for a key by calling
 * ShopApi.getShopBasic and mapping the response with ShopMapper.toShopBasic. loadShop observes the
 * value for a shop id, while loadShopStatus starts a load with policy 1 and reports its progress
 * as LoadResult values.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.entity.shop.ShopsBasicModel;
import cn.alveria.data.repository.shop.mapper.ShopMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.ItemSource;
import cn.alveria.data.store.KeyResolver;
import cn.alveria.data.store.LoadRequest;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.Loader;
import cn.alveria.model.shop.ShopDetail;
import io.reactivex.Observable;

public class ShopBasicRepositoryImpl extends ItemSource<ShopDetail> implements ShopBasicRepository {

    public ShopBasicRepositoryImpl(DataStore<ShopDetail> dataStore, ShopApi service) {
        super(dataStore, new ShopBasicFetcher(service, new ShopMapper()), new KeyResolver<ShopDetail>() {
            @Override
            public String keyOf(ShopDetail cache) {
                // The cache key is the shop id, the same string that both public methods put into
                // LoadRequest.setKey.
                return cache.getId();
            }
        });
    }

    private static class ShopBasicFetcher implements Loader<ShopDetail> {

        private ShopApi service;
        private ShopMapper shopMapper;

        ShopBasicFetcher(ShopApi service, ShopMapper shopMapper) {
            this.service = service;
            this.shopMapper = shopMapper;
        }

        @Override
        public void load(LoadRequest request, final Callback<ShopDetail> callback) {
            // The request key is parsed as an int, so a non-numeric shop id such as "abc" throws
            // NumberFormatException here, inside load, before any network call is made.
            service.getShopBasic(Integer.parseInt(request.getKey()), new Callback<ShopsBasicModel>() {
                @Override
                public void onSuccess(ShopsBasicModel response) {
                    callback.onSuccess(shopMapper.toShopBasic(response));
                }

                @Override
                public void onError(Throwable th) {
                    callback.onError(th);
                }
            });
        }
    }

    @Override
    public Observable<ShopDetail> loadShop(String shopId) {
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        return observe(request);
    }

    @Override
    public Observable<LoadResult> loadShopStatus(String shopId) {
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        request.setPolicy(1);
        return load(request);
    }
}
