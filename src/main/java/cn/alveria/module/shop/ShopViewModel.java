/*
 * Turns ShopRepository calls for collecting, reporting and wifi logging into LiveData<LoadResult>
 * through ObservableLiveData.fromObservableLazy. Every method calls the repository and wraps the
 * result in a new LiveData each time, and the class keeps no state besides the repository, so each
 * call has its own status.
 */
package cn.alveria.module.shop;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.base.component.ObservableLiveData;

public class ShopViewModel extends ViewModel {

    private ShopRepository shopRepository;


    public ShopViewModel(ShopRepository shopRepository) {
        this.shopRepository = shopRepository;
    }


    /**
     * Each call yields a separate LiveData, so observers of one add or remove call see only that
     * call's status.
     */
    public LiveData<LoadResult> addShopCollection(String siteId) {
        return ObservableLiveData.fromObservableLazy(shopRepository.addShopCollection(siteId));
    }

    public LiveData<LoadResult> removeShopCollection(String siteId) {
        return ObservableLiveData.fromObservableLazy(shopRepository.removeShopCollection(siteId));
    }


    public LiveData<LoadResult> reportShopNotExist(String siteId) {
        // The only difference between these reportShop calls is the second argument: 1, 2 or 4.
        // All the other arguments are the same fixed values.
        return ObservableLiveData.fromObservableLazy(shopRepository.reportShop(siteId, 1, null, -1, false, null, null, null));
    }

    public LiveData<LoadResult> reportWrongLocation(String siteId) {
        return ObservableLiveData.fromObservableLazy(shopRepository.reportShop(siteId, 2, null, -1, false, null, null, null));
    }

    public LiveData<LoadResult> reportDuplicateShop(String siteId) {
        return ObservableLiveData.fromObservableLazy(shopRepository.reportShop(siteId, 4, null, -1, false, null, null, null));
    }

    /**
     * Passes the site id, wifi name and MAC to postWifiLog as given.
     */
    public LiveData<LoadResult> uploadWifi(String siteId, String wifiName, String mac) {
        return ObservableLiveData.fromObservableLazy(shopRepository.postWifiLog(siteId, wifiName, mac));
    }


}
