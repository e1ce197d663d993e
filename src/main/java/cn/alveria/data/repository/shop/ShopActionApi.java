package cn.alveria.data.repository.shop;

import cn.alveria.data.store.LoadResult;
import io.reactivex.Observable;

public interface ShopActionApi {

    /**
     * Emits loading, then success or error. The Wi-Fi name (ssid) and MAC (bssid) are sent as
     * the shop's Wi-Fi log.
     */
    Observable<LoadResult> postWifiLog(String shopId, String ssid, String bssid);

    /**
     * Emits loading, then exactly one success or error, from the submitted report request.
     */
    Observable<LoadResult> reportShop(String siteId, int mark, String title, int isAnonymous, boolean attachCurrent, String content, String picIds, String tags);
}
