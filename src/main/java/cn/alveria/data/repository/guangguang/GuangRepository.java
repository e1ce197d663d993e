/*
 * Declares the data-access contract for the guangguang section. Area codes, adverts, topics and
 * recommended themes are exposed as Observables, and the current Area is read and written
 * directly. Shop pages, a post feed and hot topics are loaded through Callback, with reload and
 * page arguments where the caller can force a refresh or page through results.
 */
package cn.alveria.data.repository.guangguang;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangAdsModel.Advts;
import cn.alveria.data.entity.guangguang.GuangAdsModel.AreaCodesBean;
import cn.alveria.data.entity.guangguang.GuangAdsModel.RecommendThemes;
import cn.alveria.data.entity.guangguang.GuangAdsModel.Topics;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangShopsModel.PmEntity.ObjectsEntity;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.library.location.LocationInfo;

import rx.Observable;

import java.util.List;

/**
 * Main entry point for accessing guangguang data.
 */
public interface GuangRepository {

    Observable<List<AreaCodesBean>> getAreaCodes(LocationInfo locationInfo, Area area);

    Observable<List<Advts>> getAdverts(LocationInfo locationInfo, Area area);

    Observable<List<Topics>> getTopics(LocationInfo locationInfo, Area area);

    Observable<List<RecommendThemes>> getRecommendThemes(LocationInfo locationInfo, Area area);

    Area getArea();

    void setArea(Area area);

    void loadShops(boolean reload, LocationInfo locationInfo, Area area, int page, Callback<List<ObjectsEntity>> repoCallback);

    void loadGuangGuang(Context context, LocationInfo locationInfo, String themeId, Callback<GuangGuangModel> repoCallback);

    void loadHotTopics(boolean reload, double lat, double lng, String areaCode, String type, int page, Callback<GuangHotTopicsEntity> callback);
}
