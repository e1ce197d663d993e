/*
 * Fetches Guangguang shops and ads through GuangguangApi, turning an optional location and a
 * required area into request arguments and relaying the API's outcome to the caller's Callback
 * unchanged. fetchShops also sends the current user's id taken from SourceProvider, and both
 * methods report results only through the callback.
 */
package cn.alveria.data.repository.guangguang.remote;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.library.location.LocationInfo;

public class GuangRemote {

    /**
     * Package-private so GuangRemoteMembersInjector can assign it after construction.
     */
    GuangguangApi guangService;
    SourceProvider appRepository;

    public GuangRemote(SourceProvider appRepository, GuangguangApi guangService) {
        this.appRepository = appRepository;
        this.guangService = guangService;
    }

    public void fetchShops(LocationInfo locationInfo, Area area, int typeId, Callback<GuangShopsModel> callback) {
        // A null location is sent as latitude and longitude 0, but area is dereferenced and must
        // not be null; the user id is read from SourceProvider at each call.
        guangService.getGuangShops(
                locationInfo == null ? 0 : locationInfo.getLatitude(),
                locationInfo == null ? 0 : locationInfo.getLongitude(),
                area.getCityCode(), area.getProvinceCode(), appRepository.provide().getUserId(), typeId,
                new Callback<GuangShopsModel>() {
                    @Override
                    public void onSuccess(GuangShopsModel data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    public void fetchAds(LocationInfo locationInfo, Area area, Callback<GuangAdsModel> callback) {
        // Same request shape as fetchShops, without the user id and typeId.
        guangService.getGuangAds(
                locationInfo == null ? 0 : locationInfo.getLatitude(),
                locationInfo == null ? 0 : locationInfo.getLongitude(),
                area.getCityCode(), area.getProvinceCode(),
                new Callback<GuangAdsModel>() {
                    @Override
                    public void onSuccess(GuangAdsModel data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

}
