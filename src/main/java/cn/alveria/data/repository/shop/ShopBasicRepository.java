/*
 * Contract for reading a shop's basic details, as an observed ShopDetail or a load status.
 */
package cn.alveria.data.repository.shop;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;
import io.reactivex.Observable;

public interface ShopBasicRepository {

    Observable<ShopDetail> loadShop(String shopId);

    Observable<LoadResult> loadShopStatus(String shopId);
}
