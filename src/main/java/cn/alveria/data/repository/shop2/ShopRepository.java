/*
 * Acts as one facade over shop data. The first group of methods forwards callback-based requests
 * to ShopApi, and the interface overrides at the end hand Observable or LiveData calls to five
 * injected sources. Location-based calls unpack an optional LocationInfo into plain numbers and
 * send zeros when it is null. No state is kept beyond the six references set in the constructor,
 * and each method calls exactly one source.
 */
package cn.alveria.data.repository.shop2;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.entity.account.MyCollectionsModel;
import cn.alveria.data.entity.account.MyOrdersModel;
import cn.alveria.data.entity.account.PaymentModel;
import cn.alveria.data.entity.app.AdModel;
import cn.alveria.data.entity.post.PostBannerModel;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.entity.shop.CheckinsModel;
import cn.alveria.data.entity.shop.CreatShopModel;
import cn.alveria.data.entity.shop.HotSearchShopModel;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.entity.shop.LocModel;
import cn.alveria.data.entity.shop.RecommendShopModel;
import cn.alveria.data.entity.shop.ShopGuideSearchModel;
import cn.alveria.data.entity.shop.ShopMyInfoModel;
import cn.alveria.data.entity.shop.ShopQuestionsModel;
import cn.alveria.data.entity.shop.ShopTopicsModel;
import cn.alveria.data.entity.shop.ShopUserModel;
import cn.alveria.data.entity.shop.ShopsAppsModel;
import cn.alveria.data.entity.shop.SiteGuideModel;
import cn.alveria.data.entity.shop.Version31GuessModel;
import cn.alveria.data.repository.shop.ShopActionApi;
import cn.alveria.data.repository.shop.ShopBasicRepository;
import cn.alveria.data.repository.shop.ShopCheckinRepository;
import cn.alveria.data.repository.shop.UserFollowRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.topic.Topic;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Implements five shop interfaces, so a caller that depends on any one of them receives this same
 * object. The second interface shares this class's simple name, so it is written fully qualified.
 */
public class ShopRepository implements ShopActionApi, cn.alveria.data.repository.shop.ShopRepository,
        ShopBasicRepository,
        UserFollowRepository,
        ShopCheckinRepository {

    /**
     * Backs every callback-style method that is not an interface override.
     */
    private ShopApi shopApi;
    /**
     * Receives postWifiLog and the eight-argument reportShop.
     */
    private ShopActionApi dataSource;
    /**
     * Receives the methods of the same-named interface in the shop package, grouped under the
     * ShopDetailRepository heading below.
     */
    private cn.alveria.data.repository.shop.ShopRepository detailSource;
    /**
     * Receives loadShop and loadShopStatus.
     */
    private ShopBasicRepository postSource;
    /**
     * Receives the check-in user list, check-in and check-out calls.
     */
    private ShopCheckinRepository flowSource;
    /**
     * Receives follow and unfollow, which return LiveData rather than Observable.
     */
    private UserFollowRepository liveSource;

    /**
     * Parameter order differs from field order. ShopRepositoryFactory passes the sources in
     * exactly this order, so change both together.
     */
    public ShopRepository(ShopApi shopApi, UserFollowRepository liveSource,
            ShopCheckinRepository flowSource, ShopBasicRepository postSource, ShopActionApi dataSource,
            cn.alveria.data.repository.shop.ShopRepository detailSource) {
        this.shopApi = shopApi;
        this.liveSource = liveSource;
        this.flowSource = flowSource;
        this.postSource = postSource;
        this.dataSource = dataSource;
        this.detailSource = detailSource;
    }

    public void loadAroundmeShops(Context context, LocationInfo locationInfo,
            final Callback<List<AroundmeShopsModel>> callback) {
        double latitude;
        double longitude;
        float accuracy;
        float speed;
        String location;
        // Each value falls back to 0 on its own null check. A missing location therefore sends
        // coordinates 0,0 with zero accuracy and speed instead of failing.
        latitude = locationInfo == null ? 0 : locationInfo.getLatitude();
        longitude = locationInfo == null ? 0 : locationInfo.getLongitude();
        accuracy = locationInfo == null ? 0 : locationInfo.getAccuracy();
        speed = locationInfo == null ? 0 : locationInfo.getSpeed();
        // The whole location is also sent as JSON, URL-encoded by the single-argument
        // URLEncoder.encode with the platform default charset. A null location sends an empty
        // string.
        location = locationInfo == null ? "" : URLEncoder.encode(locationInfo.toJson());
        shopApi.getAroundmeShops(latitude, longitude, accuracy, speed, location, callback);
    }


    /**
     * Same null-to-zero rule, but only latitude, longitude and accuracy are sent, through
     * searchShopToAdd together with the sid.
     */
    public void loadAroundmeNearby(Context context, String sid, LocationInfo locationInfo,
            final Callback<List<AroundmeNearbyModel>> callback) {
        double latitude;
        double longitude;
        float accuracy;
        latitude = locationInfo == null ? 0 : locationInfo.getLatitude();
        longitude = locationInfo == null ? 0 : locationInfo.getLongitude();
        accuracy = locationInfo == null ? 0 : locationInfo.getAccuracy();
        shopApi.searchShopToAdd(sid, latitude, longitude, accuracy, callback);
    }

    /**
     * Paging arguments and rid reach the API untouched; only the location is unpacked.
     */
    public void loadNearbyShopsByType(String type, String sort, LocationInfo locationInfo,
            int page, int pageSize, int rid, final Callback<List<AroundmeNearbyModel>> callback) {
        double latitude;
        double longitude;
        float accuracy;
        latitude = locationInfo == null ? 0 : locationInfo.getLatitude();
        longitude = locationInfo == null ? 0 : locationInfo.getLongitude();
        accuracy = locationInfo == null ? 0 : locationInfo.getAccuracy();
        shopApi.getNearbyShops(type, sort, latitude, longitude, accuracy, page, pageSize, rid, callback);
    }

    /**
     * Sends coordinates only, without accuracy or speed.
     */
    public void loadHotSearchShops(Context context, LocationInfo locationInfo,
            Callback<HotSearchShopModel> callback) {
        double latitude;
        double longitude;
        latitude = locationInfo == null ? 0 : locationInfo.getLatitude();
        longitude = locationInfo == null ? 0 : locationInfo.getLongitude();
        shopApi.getHotSearchShop(latitude, longitude, callback);
    }


    public void loadShopQuestions(Context context, int[] target, Callback<ShopQuestionsModel> callback) {
        shopApi.getShopQuestions(target, callback);
    }

    public void submitShopQuestion(Context context, String key, String value, String type,
            Callback<Object> callback) {
        shopApi.answerQuestion(key, value, type, callback);
    }

    /**
     * Unpacks loc with the same null-to-zero rule before passing sid and page through.
     */
    public void loadCheckins(Context context, String sid, int page, LocationInfo loc,
            Callback<CheckinsModel> callback) {
        double latitude;
        double longitude;
        float accuracy;
        latitude = loc == null ? 0 : loc.getLatitude();
        longitude = loc == null ? 0 : loc.getLongitude();
        accuracy = loc == null ? 0 : loc.getAccuracy();
        shopApi.getCheckins(sid, page, latitude, longitude, accuracy, callback);
    }

    /**
     * Coordinates are unpacked from loc and placed after remark in the API call, ahead of the
     * callback.
     */
    public void createShop(Context context, String sid, String placeId, String type, int shopType,
            boolean authentication, LocationInfo loc, String remark, Callback<CreatShopModel> callback) {
        double latitude;
        double longitude;
        float accuracy;
        latitude = loc == null ? 0 : loc.getLatitude();
        longitude = loc == null ? 0 : loc.getLongitude();
        accuracy = loc == null ? 0 : loc.getAccuracy();
        shopApi.createShop(sid, placeId, type, shopType, authentication,
                remark, latitude, longitude, accuracy, callback);
    }

    public void loadLocation(Context context, double latitude, double longitude,
            Callback<LocModel> callback) {
        shopApi.getLocalArea(latitude, longitude, callback);
    }

    /**
     * Like loadHotSearchShops, only latitude and longitude are sent.
     */
    public void loadLianlianAds(Context context, LocationInfo loc,
            Callback<List<LianlianAdsModel>> callback) {
        double latitude;
        double longitude;
        latitude = loc == null ? 0 : loc.getLatitude();
        longitude = loc == null ? 0 : loc.getLongitude();
        shopApi.getLianlianAds(latitude, longitude, callback);
    }

    public void loadAd(String cityId, Callback<AdModel> callback) {
        shopApi.getShopAd(cityId, callback);
    }

    /**
     * Wraps the callback so the parsed Version31GuessModel is dropped. Success reports null every
     * time, and errors are forwarded unchanged.
     */
    public void loadVersionGuess(Context context, String userId, final Callback<String> callback) {
        shopApi.getVersion31Guess(userId, new Callback<Version31GuessModel>() {
            @Override
            public void onSuccess(Version31GuessModel data) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Callback overload. The single-argument addShopCollection further down returns an Observable
     * from detailSource instead.
     */
    public void addShopCollection(Context context, String shopId, String userId,
            Callback<Object> callback) {
        shopApi.addShopCollection(shopId, userId, callback);
    }

    public void removeShopCollection(Context context, String shopId, String userId, Callback<Object> callback) {
        shopApi.removeShopCollection(shopId, userId, callback);
    }

    public void loadSiteGuide(Context context, String category, int page,
            Callback<SiteGuideModel> callback) {
        shopApi.getSiteGuide(category, page, callback);
    }

    public void searchShopGuide(Context context, String value, String type,
            Callback<ShopGuideSearchModel> callback) {
        shopApi.searchShopGuide(value, type, callback);
    }

    /**
     * Page and type reach the API in the reverse order of this method's parameters.
     */
    public void loadMyCollections(Context context, String type, int page,
            Callback<MyCollectionsModel> callback) {
        shopApi.getMyCollections(page, type, callback);
    }

    public void loadShopTopics(Context context, String cityId, int start, int num,
            Callback<ShopTopicsModel> callback) {
        shopApi.getShopTopics(cityId, start, num, callback);
    }

    public void searchTopics(Context context, String keyword,
            Callback<TopicsSearchModel> callback) {
        shopApi.searchShopTopics(keyword, callback);
    }

    public void loadPostBanners(Context context, String cityId,
            Callback<PostBannerModel> callback) {
        shopApi.getPostBanner(cityId, callback);
    }

    public void logViewLog(Context context, String advtId, String jumpUrl, int advtType,
            String advtImg, Callback<Object> callback) {
        shopApi.logViewLog(advtId, jumpUrl, advtType, advtImg, callback);
    }

    public void loadMyOrders(Context context, int page, Callback<MyOrdersModel> callback) {
        shopApi.getMyOrders(page, callback);
    }

    public void checkShopFollow(Context context, String cityId, String username,
            Callback<Boolean> callback) {
        shopApi.checkShopFavorite(cityId, username, callback);
    }

    public void loadRecommendShop(Context context, String cityId,
            Callback<RecommendShopModel> callback) {
        shopApi.getRecommendShops(cityId, callback);
    }

    public void loadShopMyInfo(int id, Callback<ShopMyInfoModel> callback) {
        shopApi.getShopMyInfo(id, callback);
    }

    public void markAppAdvtRead(Context context, String shopId, Callback<Object> callback) {
        shopApi.markAppAdvtRead(shopId, callback);
    }

    /**
     * Forwards to removeShopTag with username before cityId, reversing this method's argument
     * order.
     */
    public void unfollowShop(Context context, String cityId, String username,
            Callback<Object> callback) {
        shopApi.removeShopTag(username, cityId, callback);
    }

    /**
     * Forwards to reopenShop, again with username first and cityId second.
     */
    public void blockShop(Context context, String cityId, String username, Callback<Object> callback) {
        shopApi.reopenShop(username, cityId, callback);
    }

    /**
     * Forwards to updateShopInfo, moving cityId from first to last and keeping the other arguments
     * in order.
     */
    public void rateShop(Context context, String cityId, String username, String comment,
            int score, boolean rep, String id, String type, Callback<Object> callback) {
        shopApi.updateShopInfo(username, comment, score, rep, id, type, cityId, callback);
    }

    /**
     * Forwards to transferShop with username before cityId.
     */
    public void unblockShop(Context context, String cityId, String username, Callback<Object> callback) {
        shopApi.transferShop(username, cityId, callback);
    }

    /**
     * Forwards to rateShop as desc, username, cityId.
     */
    public void reportShop(Context context, String cityId, String desc, String username,
            Callback<Object> callback) {
        shopApi.rateShop(desc, username, cityId, callback);
    }

    /**
     * The map is handed to createPayment as is.
     */
    public void loadPaymentResult(Map<String, String> areaCode, Callback<PaymentModel> callback) {
        shopApi.createPayment(areaCode, callback);
    }

    public void loadShopsApps(int shopId, Callback<ShopsAppsModel> callback) {
        shopApi.getShopApps(shopId, callback);
    }

    /**
     * All paging and area arguments go straight to getShopUsers in the same order.
     */
    public void loadShopUsers(Context context, int cityId, int floor, int areaCode, int page,
            int item, Callback<List<ShopUserModel>> callback) {
        shopApi.getShopUsers(cityId, floor, areaCode, page, item, callback);
    }





    /**
     * -------- ShopCheckinRepository --------
     **/

    @Override
    public Observable<List<Topic>> loadCheckinUsers(String sid) {
        // Pure delegation; the Observable comes from flowSource unchanged.
        return flowSource.loadCheckinUsers(sid);
    }

    @Override
    public Observable<LoadResult> checkinShop(String sid) {
        return flowSource.checkinShop(sid);
    }

    @Override
    public Observable<LoadResult> checkoutShop(String sid) {
        return flowSource.checkoutShop(sid);
    }

    /**
     * -------- UserFollowRepository --------
     **/
    @Override
    public LiveData<LoadResult> followUser(Topic userTopic) {
        // LiveData comes straight from liveSource; this class does not observe it.
        return liveSource.followUser(userTopic);

    }

    @Override
    public LiveData<LoadResult> unfollowUser(Topic userTopic) {
        return liveSource.unfollowUser(userTopic);

    }

    /**
     * -------- ShopBasicRepository --------
     **/
    @Override
    public Observable<ShopDetail> loadShop(String sid) {
        // Reached through ShopBasicRepository and served by postSource.
        return postSource.loadShop(sid);
    }

    @Override
    public Observable<LoadResult> loadShopStatus(String sid) {
        return postSource.loadShopStatus(sid);
    }

    /**
     * -------- ShopDetailRepository --------
     **/
    @Override
    public Observable<ShopDetail> getShop(String sid) {
        // getShop and loadShop both yield ShopDetail but come from different sources, detailSource
        // and postSource.
        return detailSource.getShop(sid);
    }

    @Override
    public Observable<LoadResult> loadSiteAliveInfo(String sid) {
        return detailSource.loadSiteAliveInfo(sid);
    }

    @Override
    public Observable<LoadResult> addShopCollection(String sid) {
        // Observable overload of addShopCollection, handled by detailSource rather than ShopApi.
        return detailSource.addShopCollection(sid);
    }

    @Override
    public Observable<LoadResult> removeShopCollection(String sid) {
        return detailSource.removeShopCollection(sid);
    }

    /**
     * -------- ShopActionApi --------
     **/
    @Override
    public Observable<LoadResult> postWifiLog(String shopId, String ssid, String bssid) {
        // Forwards the shop id and Wi-Fi identifiers to dataSource unchanged.
        return dataSource.postWifiLog(shopId, ssid, bssid);
    }

    /**
     * Overloads the callback-based reportShop above. This version goes to dataSource and returns
     * an Observable.
     */
    @Override
    public Observable<LoadResult> reportShop(String name, int floor, String floorDesc, int areaCode,
            boolean createBySelf, String remark, String cityId, String username) {
        return dataSource.reportShop(name, floor, floorDesc, areaCode, createBySelf, remark, cityId, username);
    }
}
