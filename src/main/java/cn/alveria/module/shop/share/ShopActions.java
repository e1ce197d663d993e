package cn.alveria.module.shop.share;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;

/**
 * Actions on a single shop; the two collection methods return LiveData so callers can observe the
 * result.
 */
public interface ShopActions {
    void showShareDialog(ShopDetail shop);

    LiveData<LoadResult> addShopCollection(ShopDetail shop);

    LiveData<LoadResult> removeShopCollection(ShopDetail shop);

    void openShopDetail(ShopDetail shop);
}
