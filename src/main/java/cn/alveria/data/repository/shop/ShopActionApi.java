package cn.alveria.data.repository.shop;

import cn.alveria.data.store.LoadResult;
import io.reactivex.Observable;

public interface ShopActionApi {

    /**
     * Emits loading, then success or error. The content is sent as a reply to the given question
     * on the shop.
     */
    Observable<LoadResult> reportShop(String shopId, String questionId, String content);

    /**
     * Emits loading, then exactly one success or error, from the submitted review request.
     */
    Observable<LoadResult> createShop(String siteId, int mark, String title, int isAnonymous, boolean attachCurrent, String content, String picIds, String tags);
}
