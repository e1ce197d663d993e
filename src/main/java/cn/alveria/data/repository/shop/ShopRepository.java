/*
 * Contract for observing a shop's ShopDetail, loading its site-alive info, and adding it to or
 * removing it from a collection, the last three reporting LoadResult.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;
import io.reactivex.Observable;

public interface ShopRepository {
    Observable<ShopDetail> getShop(String shopId);

    Observable<LoadResult> loadSiteAliveInfo(String shopId);

    Observable<LoadResult> addShopCollection(String shopId);

    Observable<LoadResult> removeShopCollection(String shopId);
}
