/*
 * Implements ShopApi by building a Retrofit Call for each shop, nearby-search, collection, editing
 * and payment operation and passing it, with a callback, to the shared ApiCallHandler. Calls built
 * on shopApi mostly go to requestResponse, and the payment charge goes to requestNewResponse.
 * Before a call is built, several methods floor paging values at 1, replace negative inputs with
 * defaults, or turn booleans and numbers into text. The five shop-editing methods all pass through
 * reportShop with a fixed code. Those five methods and checkShopFavorite wrap the caller's
 * callback so the value it receives differs from the raw response. No state is held beyond the
 * three collaborators given to the constructor.
 */
package cn.alveria.data.remote.api;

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
import cn.alveria.data.entity.shop.CheckinUsersModel;
import cn.alveria.data.entity.shop.CheckinsModel;
import cn.alveria.data.entity.shop.CreatShopModel;
import cn.alveria.data.entity.shop.HotSearchShopModel;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.entity.shop.LocModel;
import cn.alveria.data.entity.shop.RecommendShopModel;
import cn.alveria.data.entity.shop.ShopGuideSearchModel;
import cn.alveria.data.entity.shop.ShopMyInfoModel;
import cn.alveria.data.entity.shop.ShopPhotosModel;
import cn.alveria.data.entity.shop.ShopQuestionsModel;
import cn.alveria.data.entity.shop.ShopTopicsModel;
import cn.alveria.data.entity.shop.ShopUserModel;
import cn.alveria.data.entity.shop.ShopsAppsModel;
import cn.alveria.data.entity.shop.ShopsBasicModel;
import cn.alveria.data.entity.shop.SiteAliveInfoModel;
import cn.alveria.data.entity.shop.SiteGuideModel;
import cn.alveria.data.entity.shop.Version31GuessModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.AroundmeService;
import cn.alveria.data.remote.api.service.ShopService;
import retrofit2.Call;

import java.util.List;
import java.util.Map;

/**
 * 店铺相关接口
 */

public class ShopRemoteDataSource implements ShopApi {

    /**
     * Used for the location-based calls and for the report endpoint behind reportShop; their
     * results go through request rather than requestResponse.
     */
    private AroundmeService aroundmeApi;

    /**
     * Builds the calls for most shop endpoints; every call made from it here goes to
     * requestResponse, except the payment charge, which goes to requestNewResponse.
     */
    private ShopService shopApi;

    /**
     * Runs every call built in this class and reports to the supplied callback; no method here
     * executes or enqueues a Call itself.
     */
    private ApiCallHandler requestExecutor;

    /**
     * Stores the two services and the handler as given, with no null checks, so a null argument
     * only fails when a method first uses it.
     */
    public ShopRemoteDataSource(AroundmeService aroundmeApi, ShopService shopApi, ApiCallHandler requestExecutor) {
        this.aroundmeApi = aroundmeApi;
        this.shopApi = shopApi;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void getAroundmeShops(double longitude, double latitude, float altitude, float radius,
                                 String sort, Callback<List<AroundmeShopsModel>> uiCallback) {
        // The caller's sort string passes through unchanged, and a fixed "1" is placed between
        // radius and sort on every call.
        Call request = aroundmeApi.getAroundmeShops(longitude, latitude, altitude, radius, "1", sort);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void searchShopToAdd(String keyword, double longitude, double latitude, float altitude,
                               Callback<List<AroundmeNearbyModel>> uiCallback) {
        // The keyword moves from this method's first parameter to the fourth position of the
        // service call, after the coordinates, and a fixed "1" follows it.
        Call request = aroundmeApi.searchShopToAdd(longitude, latitude, altitude, keyword, "1");
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void getNearbyShops(String keyword, String city, double longitude, double latitude,
                                  float radius, int order, int type, int offset, Callback<List<AroundmeNearbyModel>> uiCallback) {
        // Negative order and type values are replaced before sending: order -1 becomes 0 and type
        // -1 becomes 10, while 0 and larger pass through as given. The argument after type is sent
        // as null, and offset is passed unchanged.
        Call request = aroundmeApi.getNearbyShops(longitude, latitude, radius, order < 0 ? 0 :
                order, type < 0 ? 10 : type, null, city, "1", offset);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void getHotSearchShop(double longitude, double latitude, Callback<HotSearchShopModel> uiCallback) {
        // The service takes latitude before longitude, the reverse of this method's parameters, so
        // the arguments are swapped here; keep that in mind if either signature changes.
        Call request = shopApi.getHotSearchShops(latitude, longitude);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getShopQuestions(int[] tags, Callback<ShopQuestionsModel> uiCallback) {
        Call request = shopApi.getShopQuestions(tags);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void answerQuestion(String shopId, String questionId, String selectionId, Callback<Object> uiCallback) {
        Call request = shopApi.answerQuestion(shopId, questionId, selectionId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getCheckins(String keyword, int page, double longitude, double latitude, float radius, Callback<CheckinsModel> uiCallback) {
        // Check-ins are fetched through the service method named createCheckin. Page becomes text
        // by string concatenation, so page 3 is sent as "3", and a fixed "1" follows it.
        Call request = shopApi.createCheckin(longitude, latitude, radius, keyword, "" + page, "1");
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void createShop(String address, String name, String shopBranch, int type, boolean acrossIsland,
                           String country, double longitude, double latitude, float altitude, Callback<CreatShopModel> uiCallback) {
        // The service takes country first and the coordinates last, so the arguments are reordered
        // from this method's signature. acrossIsland is sent as "1" when true and "0" when false.
        Call request = shopApi.createShop(country, address, type,
                acrossIsland ? "1" : "0", shopBranch, name, longitude, latitude, altitude);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getLocalArea(double longitude, double latitude, Callback<LocModel> uiCallback) {
        // The coordinates are resolved to a LocModel through the getRealLocation endpoint.
        Call request = aroundmeApi.getRealLocation(longitude, latitude);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void getLianlianAds(double longitude, double latitude, Callback<List<LianlianAdsModel>> uiCallback) {
        Call request = aroundmeApi.getLianlianAds(longitude, latitude);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void getShopAd(String shopId, Callback<AdModel> uiCallback) {
        Call request = shopApi.getAdShow(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getSiteAliveInfo(String uid, long sid, Callback<SiteAliveInfoModel> uiCallback) {
        Call request = shopApi.getSiteAliveInfo(uid, sid);
        requestExecutor.requestResponse(request, uiCallback);
    }

    /**
     * This calls addShopCollection with uid before shopId.
     */
    @Override
    public void addShopCollection(String shopId, String uid, Callback<Object> uiCallback) {
        Call request = shopApi.addShopCollection(uid, shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void removeShopCollection(String shopId, String uid, Callback<Object> uiCallback) {
        // As in addShopCollection, the service receives uid first and shopId second, the reverse
        // of this method's parameters.
        Call request = shopApi.removeShopCollection(uid, shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getSiteGuide(String sid, int page, Callback<SiteGuideModel> uiCallback) {
        // Pages start at 1: a page of 0 or any negative value is sent as 1, while 2 stays 2.
        Call request = shopApi.getSitePageShow(sid, page < 1 ? 1 : page);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void searchShopGuide(String parentShopId, String keyword, Callback<ShopGuideSearchModel> uiCallback) {
        Call request = shopApi.searchSubShops(parentShopId, keyword);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getMyCollections(int page, String userId, Callback<MyCollectionsModel> uiCallback) {
        // The page floor matches getSiteGuide, and userId is sent before the page, so page -5 is
        // sent as page 1 for that user.
        Call request = shopApi.getMyCollectionShops(userId, page < 1 ? 1 : page);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getVersion31Guess(String shopId, Callback<Version31GuessModel> uiCallback) {
        // Although the result is a Version31GuessModel, the data comes from the aroundme
        // getShopInfo endpoint and is handled by request.
        Call request = aroundmeApi.getShopInfo(shopId);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void getShopPhotos(long shopId, long lastId, int page, Callback<ShopPhotosModel> uiCallback) {
        // Passes type 1 to the shared photo request; getShopPhotosPage differs only in passing
        // type 0.
        requestShopPhotos(shopId, lastId, page, 1, uiCallback);
    }

    @Override
    public void getShopPhotosPage(long shopId, long lastId, int page, Callback<ShopPhotosModel> uiCallback) {
        requestShopPhotos(shopId, lastId, page, 0, uiCallback);
    }

    /**
     * Both photo variants end here. The service receives lastId before shopId, then the type, then
     * a page floored at 1, so page 0 is sent as 1.
     */
    private void requestShopPhotos(long shopId, long lastId, int page, int type, Callback<ShopPhotosModel> uiCallback) {
        Call request = shopApi.getShopPosts(lastId, shopId, type, page < 1 ? 1 : page);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getShopTopics(String shopId, int page, int limit, Callback<ShopTopicsModel> uiCallback) {
        // Page is floored at 1, and limit defaults to 10 when it is zero or negative. Page 0 with
        // limit 0 is sent as page 1, limit 10, while limit 25 stays 25.
        Call request = shopApi.getShopTopics(shopId, page < 1 ? 1 : page, limit <= 0 ? 10 : limit);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void searchShopTopics(String keyword, Callback<TopicsSearchModel> uiCallback) {
        Call request = shopApi.getTopicsSelectList(keyword);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getPostBanner(String shopId, Callback<PostBannerModel> uiCallback) {
        // The post banner is loaded from the shop's top-topics endpoint.
        Call request = shopApi.getShopTopTopics(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void logViewLog(String advtId, String jumpUrl, int advtType, String advtImg, Callback<Object> uiCallback) {
        // A null advtId is sent as an empty string, and advtType is sent as its decimal text, so
        // type 4 becomes "4".
        Call request = aroundmeApi.logViewLog(jumpUrl, String.valueOf(advtType), advtId == null ? "" : advtId, advtImg);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void postWifiLog(String shopId, String ssid, String bssid, Callback<Object> uiCallback) {
        // String.valueOf returns a String argument unchanged, except that a null shopId is sent as
        // the text "null".
        Call request = shopApi.postWifiLog(String.valueOf(shopId), ssid, bssid);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getCheckinUsers(int shopId, int height, int tOffset, int page, Callback<CheckinUsersModel> uiCallback) {
        // The arguments pass through without the page clamping used by other methods, so a page of
        // 0 reaches the server as 0.
        Call request = shopApi.getShopCheckinUsers(shopId, height, tOffset, page);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getShopApps(int shopId, Callback<ShopsAppsModel> uiCallback) {
        Call request = shopApi.getShopApps(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getMyOrders(int shopId, Callback<MyOrdersModel> uiCallback) {
        Call request = shopApi.getMyOrders(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void checkShopFavorite(String userId, String shopId, Callback<Boolean> uiCallback) {
        // Any successful response from getOrderRead is reported as true without reading the
        // returned model, and this method never reports false. A failure reaches the caller only
        // through onError.
        Call request = shopApi.getOrderRead(userId, shopId);
        requestExecutor.requestResponse(request, new Callback<MyOrdersModel>() {
            @Override
            public void onSuccess(MyOrdersModel myOrdersModel) {
                uiCallback.onSuccess(true);
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        });
    }

    /**
     * Shared by getShopBasic. The service takes cloudVesion before orderId, the reverse of this
     * helper's parameter order.
     */
    private void requestShopBasic(int shopId, String timestamp, String orderId, String cloudVesion, Callback<ShopsBasicModel> uiCallback) {
        Call request = shopApi.getShopBasic(shopId, timestamp, cloudVesion, orderId);
        requestExecutor.requestResponse(request, uiCallback);
    }


    @Override
    public void getShopBasic(int shopId, Callback<ShopsBasicModel> uiCallback) {
        // Requests the basic shop data with timestamp, orderId and cloudVesion all null.
        requestShopBasic(shopId, null, null, null, uiCallback);
    }

    @Override
    public void getRecommendShops(String shopId, Callback<RecommendShopModel> uiCallback) {
        Call request = shopApi.getRecommendSubShops(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void getShopMyInfo(int shopId, Callback<ShopMyInfoModel> uiCallback) {
        Call request = shopApi.getRoomMyInfo(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void markAppAdvtRead(String shopId, Callback<Object> uiCallback) {
        Call request = shopApi.markAppAdvtRead(shopId);
        requestExecutor.requestResponse(request, uiCallback);
    }

    @Override
    public void removeShopTag(String shopId, String key, Callback<Object> uiCallback) {
        // The wrappers below all post through reportShop, each with its own code: 1 here,
        // then 2, 3, 4 and 5. The success value is replaced with null and errors are passed on
        // unchanged. The shopId string is passed into reportShop's userId slot.
        reportShop(shopId, 1, null, -1, false, null, null, null, key, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                uiCallback.onSuccess(null);
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        });
    }

    @Override
    public void reopenShop(String shopId, String key, Callback<Object> uiCallback) {
        // Code 2 sends the key in reportShop's countryCode slot, leaves every optional field null,
        // sets type to -1 and acrossIsland to false.
        reportShop(shopId, 2, null, -1, false, null, null, null, key, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                uiCallback.onSuccess(null);
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        });
    }

    @Override
    public void updateShopInfo(String shopId, String address, int type, boolean acrossIsland, String country, String shopBranch, String name, Callback<Object> uiCallback) {
        // Only code 3 fills address, type, acrossIsland, country and shopBranch. reportShop's name
        // slot stays null, and the name argument goes into its countryCode slot.
        reportShop(shopId, 3, address, type, acrossIsland, country, shopBranch, null, name, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                uiCallback.onSuccess(null);
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        });
    }

    @Override
    public void transferShop(String shopId, String country, Callback<Object> uiCallback) {
        // The country argument travels in reportShop's countryCode slot, and every other optional
        // field is left empty.
        reportShop(shopId, 4, null, -1, false, null, null, null, country, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                uiCallback.onSuccess(null);
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        });
    }

    @Override
    public void rateShop(String shopId, String key, String value, Callback<Object> uiCallback) {
        // The key fills reportShop's name slot and the value fills its countryCode slot, so a
        // rating sends both strings.
        reportShop(shopId, 5, null, -1, false, null, null, key, value, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                uiCallback.onSuccess(null);
            }

            @Override
            public void onError(Throwable error) {
                uiCallback.onError(error);
            }
        });
    }

    @Override
    public void reportShop(String userId, int shopId, String address, int type, boolean acrossIsland, String country, String shopBranch, String name, String countryCode, Callback<Object> uiCallback) {
        // countryCode comes first in the service call, followed by userId and shopId, and
        // acrossIsland becomes "1" or "0". All five wrappers above depend on this argument order,
        // so changing it changes what each of them sends.
        Call request = aroundmeApi.reportShop(countryCode, userId, shopId, address, type, acrossIsland ? "1" : "0", country, shopBranch, name);
        requestExecutor.request(request, uiCallback);
    }

    @Override
    public void createPayment(Map<String, String> payment, Callback<PaymentModel> uiCallback) {
        Call request = shopApi.getPaymentCharge(payment);
        // The payment map is passed to the service as given, and the call goes through
        // requestNewResponse instead of the requestResponse used by the other shop-service calls.
        requestExecutor.requestNewResponse(request, uiCallback);
    }

    @Override
    public void getShopUsers(int shopId, int height, int tOffset, int limit, int pageing, Callback<List<ShopUserModel>> uiCallback) {
        // No clamping is applied here; limit and pageing reach the service exactly as received.
        Call request = shopApi.getShopMeetUsers(shopId, height, tOffset, limit, pageing);
        requestExecutor.requestResponse(request, uiCallback);
    }
}
