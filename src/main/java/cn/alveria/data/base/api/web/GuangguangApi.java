/*
 * Location-based feed contract: most calls take latitude, longitude and city, and the list calls
 * page with both a cursor and a page number. getRecommendDetail is the exception and looks items
 * up by id and type alone.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangRecommendDetailModel;
import cn.alveria.data.entity.guangguang.GuangRecommendTopicListModel;
import cn.alveria.data.entity.guangguang.GuangShopsModel;

public interface GuangguangApi {
    void getGuangguangFeed(double latitude, double longitude, String city, Callback<GuangGuangModel> callback);

    /**
     * Takes both cursor and page, as getGuangShops and getHotTopics do; the interface does not say
     * which one wins if they disagree.
     */
    void getRecommendTopics(double latitude, double longitude, String city, String cursor, int page, Callback<GuangRecommendTopicListModel> callback);

    void getGuangAds(double latitude, double longitude, String city, String type, Callback<GuangAdsModel> callback);

    void getGuangShops(double latitude, double longitude, String city, String category, String cursor, int page, Callback<GuangShopsModel> callback);

    /**
     * Needs no location, unlike every other method in this interface.
     */
    void getRecommendDetail(String id, String type, Callback<GuangRecommendDetailModel> callback);

    void getHotTopics(double latitude, double longitude, String city, String cursor, int page, Callback<GuangHotTopicsEntity> callback);
}
