/*
 * Implements GuangguangApi by turning each request into one ShopService Retrofit call and passing
 * it, with the caller's callback, to ApiCallHandler for execution and delivery. Each method is a
 * single pass-through that only reorders arguments to fit the service signatures, and no response
 * is transformed here. Which coordinate goes first differs from method to method, so check each
 * call when changing one.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangRecommendDetailModel;
import cn.alveria.data.entity.guangguang.GuangRecommendTopicListModel;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.ShopService;

public class GuangRemoteImpl implements GuangguangApi {

    private ShopService guangApi;
    private ApiCallHandler requestHandler;

    public GuangRemoteImpl(ShopService guangApi, ApiCallHandler requestHandler) {
        this.guangApi = guangApi;
        this.requestHandler = requestHandler;
    }

    @Override
    public void getGuangAds(double latitude, double longitude, String token, String flag, Callback<GuangAdsModel> callback) {
        // Longitude is passed before latitude, as in getGuangShops and getRecommendTopics, while
        // getGuangguangFeed and getHotTopics pass latitude first.
        retrofit2.Call call = guangApi.getAdvtTopicThemes(longitude, latitude, token, flag);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getGuangShops(double latitude, double longitude, String token, String flag, String city, int page, Callback<GuangShopsModel> callback) {
        // city moves ahead of token and flag, and page goes last, so the service receives
        // longitude, latitude, city, token, flag, page.
        retrofit2.Call call = guangApi.getRecommendShops(longitude, latitude, city, token, flag, page);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getRecommendTopics(double latitude, double longitude, String token, String flag, int page, Callback<GuangRecommendTopicListModel> callback) {
        // page is forwarded as given, with no lower bound, unlike the clamped paging in
        // TopicPostRemoteImpl.
        retrofit2.Call call = guangApi.getRecommendThemes(longitude, latitude, token, flag, page);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getRecommendDetail(String token, String id, Callback<GuangRecommendDetailModel> callback) {
        retrofit2.Call call = guangApi.getRecommendThemeDetail(token, id);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getGuangguangFeed(double latitude, double longitude, String token, Callback<GuangGuangModel> callback) {
        // Latitude goes first here, unlike the ads, shops and recommended-topic calls above.
        retrofit2.Call call = guangApi.getTopicPosts(latitude, longitude, token);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getHotTopics(double latitude, double longitude, String token, String flag, int page, Callback<GuangHotTopicsEntity> callback) {
        // Latitude first, as in getGuangguangFeed; page is sent unchanged.
        retrofit2.Call call = guangApi.getTopicList(latitude, longitude, token, flag, page);
        requestHandler.requestResponse(call, callback);
    }

}
