/*
 * Wraps the ShopApi Retrofit interface to offer the location calls. Each method passes its
 * arguments through unchanged and in the same order, and returns the Call that ShopApi builds. No
 * request goes out here: a Retrofit Call runs only when the caller invokes execute or enqueue on
 * it. A Call can run once, so each request needs a fresh method call.
 */
package cn.alveria.data.remote.api.service;

import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.entity.shop.LocModel;
import cn.alveria.data.entity.shop.Version31GuessModel;

import retrofit2.Call;

import java.util.List;

/**
 * The location ("aroundme") calls of ShopRemoteDataSource. They are the endpoints of the Retrofit
 * interface ShopApi, which this class calls; Retrofit does not let one service interface extend
 * another, so the name joins ShopApi here.
 */
public class AroundmeService {

    /**
     * The one Retrofit proxy every method goes through; it is set in the constructor and, being
     * final, never replaced.
     */
    private final ShopApi api;

    /**
     * A null api is not rejected here; it would throw a NullPointerException on the first method
     * call.
     */
    public AroundmeService(ShopApi api) {
        this.api = api;
    }

    public Call<LocModel> getRealLocation(double latitude, double longitude) {
        return api.getRealLocation(latitude, longitude);
    }

    /**
     * Mixes double coordinates with float accuracy and speed to match ShopApi's parameters, so a
     * caller holding double values has to narrow them.
     */
    public Call<List<AroundmeShopsModel>> getAroundmeShops(double latitude, double longitude, float accuracy, float speed,
                                                          String gcj, String desc) {
        return api.getAroundmeShops(latitude, longitude, accuracy, speed, gcj, desc);
    }

    /**
     * page and pcount are forwarded as given; nothing here checks their range.
     */
    public Call<List<AroundmeNearbyModel>> getNearbyShops(double latitude, double longitude, float accuracy, int page,
                                                         int pcount, String name, String type, String gcj, int ver) {
        return api.getNearbyShops(latitude, longitude, accuracy, page, pcount, name, type, gcj, ver);
    }

    public Call<List<AroundmeNearbyModel>> searchShopToAdd(double latitude, double longitude, float accuracy,
                                                          String shopName, String gcj) {
        return api.searchShopToAdd(latitude, longitude, accuracy, shopName, gcj);
    }

    public Call<Version31GuessModel> getShopInfo(String shopId) {
        return api.getShopInfo(shopId);
    }

    /**
     * Returns Call<Object>, so the reply has no model class of its own.
     */
    public Call<Object> reportShop(String userId, String shopId, int type, String shopName, int shopCategory,
                                   String shopCategorySecond, String shopTel, String shopAddress, String desc) {
        return api.reportShop(userId, shopId, type, shopName, shopCategory, shopCategorySecond, shopTel, shopAddress, desc);
    }

    public Call<Object> logViewLog(String jumpUrl, String advtType, String advtId, String advtImg) {
        return api.logViewLog(jumpUrl, advtType, advtId, advtImg);
    }

    public Call<List<LianlianAdsModel>> getLianlianAds(double latitude, double longitude) {
        return api.getLianlianAds(latitude, longitude);
    }
}
