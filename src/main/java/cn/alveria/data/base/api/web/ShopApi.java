/*
 * Shop and site server contract: shop creation, editing, transfer and reopening, nearby and
 * around-me searches, check-ins, photos, topics, guides, questions, collections, ads, orders and
 * payment. Most calls identify a shop by a String siteId. The getShopBasic group takes an int
 * shopId, the photo calls a long shopId, and postWifiLog and markAppAdvtRead a String shopId, so
 * callers must convert to the type each method expects.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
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

import java.util.List;
import java.util.Map;

public interface ShopApi {
    /**
     * Payment fields pass as a free-form string map with no typed parameters.
     */
    void createPayment(Map<String, String> params, Callback<PaymentModel> callback);

    void answerQuestion(String shopId, String questionId, String selectionId, Callback<Object> callback);

    /**
     * Location comes as latitude, longitude and a float accuracy, the same trio used by
     * getNearbyShops, searchShopToAdd and getCheckins.
     */
    void createShop(String name, String address, String phone, int category, boolean isPublic, String city, double latitude, double longitude, float accuracy, Callback<CreatShopModel> callback);

    void addShopCollection(String siteId, String userId, Callback<Object> callback);

    /**
     * Pages with both page and count; the keyword and type narrow the nearby list.
     */
    void getNearbyShops(String keyword, String city, double latitude, double longitude, float accuracy, int type, int page, int count, Callback<List<AroundmeNearbyModel>> callback);

    void logViewLog(String advtId, String jumpUrl, int advtType, String advtImg, Callback<Object> callback);

    void updateShopInfo(String siteId, String name, int category, boolean isPublic, String address, String phone, String description, Callback<Object> callback);

    void getVersion31Guess(String siteId, Callback<Version31GuessModel> callback);

    /**
     * Returns the same AroundmeNearbyModel list as getNearbyShops but takes no city, type or
     * paging arguments.
     */
    void searchShopToAdd(String keyword, double latitude, double longitude, float accuracy, Callback<List<AroundmeNearbyModel>> callback);

    /**
     * score is an int here, while rateShop sends it as a String.
     */
    void reportShop(String siteId, int score, String content, int type, boolean anonymous, String image, String tag, String price, String extra, Callback<Object> callback);

    void getSiteGuide(String siteId, int page, Callback<SiteGuideModel> callback);

    void getCheckins(String siteId, int page, double latitude, double longitude, float accuracy, Callback<CheckinsModel> callback);

    void getShopTopics(String siteId, int page, int count, Callback<ShopTopicsModel> callback);

    /**
     * The since bound limits which alive info the server returns.
     */
    void getSiteAliveInfo(String siteId, long since, Callback<SiteAliveInfoModel> callback);

    void getHotSearchShop(double latitude, double longitude, Callback<HotSearchShopModel> callback);

    /**
     * The only call that takes a radius, passed as a float next to accuracy.
     */
    void getAroundmeShops(double latitude, double longitude, float accuracy, float radius, String city, Callback<List<AroundmeShopsModel>> callback);

    void getMyCollections(int page, String type, Callback<MyCollectionsModel> callback);

    /**
     * getShopBasic, getShopApps, getShopMyInfo, getCheckinUsers and getShopUsers identify the shop
     * by int rather than String.
     */
    void getShopBasic(int shopId, Callback<ShopsBasicModel> callback);

    /**
     * gender is an int filter, and the call pages with page and count like getShopUsers.
     */
    void getCheckinUsers(int shopId, int gender, int page, int count, Callback<CheckinUsersModel> callback);

    void getShopUsers(int shopId, int gender, int type, int page, int count, Callback<List<ShopUserModel>> callback);

    /**
     * Takes an array of question ids and reports them together in one ShopQuestionsModel.
     */
    void getShopQuestions(int[] ids, Callback<ShopQuestionsModel> callback);

    /**
     * Same signature and result type as getShopPhotosPage: a long shop id, a long before bound and
     * a count.
     */
    void getShopPhotos(long shopId, long before, int count, Callback<ShopPhotosModel> callback);

    /**
     * Sends the ssid and bssid for a shop as plain strings.
     */
    void postWifiLog(String shopId, String ssid, String bssid, Callback<Object> callback);

    /**
     * Mirrors addShopCollection with the same siteId and userId pair.
     */
    void removeShopCollection(String siteId, String userId, Callback<Object> callback);

    void getShopAd(String siteId, Callback<AdModel> callback);

    void getLocalArea(double latitude, double longitude, Callback<LocModel> callback);

    void getShopApps(int shopId, Callback<ShopsAppsModel> callback);

    void getShopPhotosPage(long shopId, long before, int count, Callback<ShopPhotosModel> callback);

    void rateShop(String siteId, String score, String content, Callback<Object> callback);

    void searchShopGuide(String siteId, String keyword, Callback<ShopGuideSearchModel> callback);

    void searchShopTopics(String keyword, Callback<TopicsSearchModel> callback);

    void getLianlianAds(double latitude, double longitude, Callback<List<LianlianAdsModel>> callback);

    void getMyOrders(int page, Callback<MyOrdersModel> callback);

    /**
     * Reports a Boolean, the only boxed boolean result here, so callers should expect the model to
     * be a Boolean object.
     */
    void checkShopFavorite(String siteId, String userId, Callback<Boolean> callback);

    void getPostBanner(String siteId, Callback<PostBannerModel> callback);

    void getShopMyInfo(int shopId, Callback<ShopMyInfoModel> callback);

    void removeShopTag(String siteId, String tag, Callback<Object> callback);

    void getRecommendShops(String siteId, Callback<RecommendShopModel> callback);

    /**
     * reopenShop and transferShop take a siteId plus a reason or target user id and return nothing
     * typed.
     */
    void reopenShop(String siteId, String reason, Callback<Object> callback);

    void markAppAdvtRead(String shopId, Callback<Object> callback);

    void transferShop(String siteId, String userId, Callback<Object> callback);
}
