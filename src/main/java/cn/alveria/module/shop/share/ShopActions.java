package cn.alveria.module.shop.share;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;

/**
 * Actions on a single shop; the two load methods return LiveData so callers can observe the
 * result.
 */
public interface ShopActions {
    void showShareDialog(ShopDetail shop);

    LiveData<LoadResult> loadShopInfo(ShopDetail shop);

    LiveData<LoadResult> loadShopPhotos(ShopDetail shop);

    void openShopDetail(ShopDetail shop);
}
