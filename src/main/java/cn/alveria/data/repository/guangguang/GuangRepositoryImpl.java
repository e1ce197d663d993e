/*
 * Loads shop pages, advert data, post feeds and hot topics by combining the GuangCache local
 * source, the GuangRemote source and direct GuangguangApi calls. Shop pages come from the network
 * when reload is set or the page is not cached, and from the cache otherwise; a failed network
 * call falls back to the cache. Loading page 1 also loads the advert model. publishAds splits that
 * model into four BehaviorSubjects, which the Observable getters hand out, and also resets the
 * current Area. Post feeds and first-page hot topics deliver a cached copy first and then the
 * network result.
 */
package cn.alveria.data.repository.guangguang;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangAdsModel.Advts;
import cn.alveria.data.entity.guangguang.GuangAdsModel.AreaCodesBean;
import cn.alveria.data.entity.guangguang.GuangAdsModel.RecommendThemes;
import cn.alveria.data.entity.guangguang.GuangAdsModel.Topics;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangRecommendDetailModel;
import cn.alveria.data.entity.guangguang.GuangRecommendTopicListModel;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.entity.guangguang.GuangShopsModel.PmEntity.ObjectsEntity;
import cn.alveria.data.exception.CacheException;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.guangguang.cache.GuangCache;
import cn.alveria.data.repository.guangguang.remote.GuangRemote;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.library.location.LocationInfo;

import rx.Observable;

import java.util.Collections;
import java.util.List;

/**
 * Concrete implementation to load guangguang from the data sources into a cache.
 * <p>
 * 加载第一页商家列表时，同时从同一数据源加载广告。
 */
public class GuangRepositoryImpl implements GuangRepository {

    GuangCache localDataSource;
    GuangRemote remoteDataSource;
    GuangguangApi guangApi;
    PostRepository extraSource;

    /**
     * Set while a shop page load is in flight; a second fetchShopsRemote or loadShopsLocal call
     * made meanwhile returns at once without calling its callback.
     */
    private volatile boolean shopsLoading = false;

    /**
     * 当前所使用的地理位置查询编码
     */
    private Area currentArea;
    /**
     * Each subject keeps the last value pushed by publishAds and replays it to new subscribers, so
     * subscribers that arrive after the ads were loaded still receive them.
     */
    private rx.subjects.BehaviorSubject<List<AreaCodesBean>> areaCodesSubject;
    private rx.subjects.BehaviorSubject<List<Advts>> advertsSubject;
    private rx.subjects.BehaviorSubject<List<Topics>> topicsSubject;
    private rx.subjects.BehaviorSubject<List<RecommendThemes>> recommendThemesSubject;

    public GuangRepositoryImpl(GuangCache localDataSource, GuangRemote remoteDataSource, GuangguangApi guangApi, PostRepository postRepository) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        this.guangApi = guangApi;
        this.extraSource = postRepository;

        areaCodesSubject = rx.subjects.BehaviorSubject.create();
        advertsSubject = rx.subjects.BehaviorSubject.create();
        topicsSubject = rx.subjects.BehaviorSubject.create();
        recommendThemesSubject = rx.subjects.BehaviorSubject.create();
    }

    /**
     * 获取本地或远程的数据
     *
     * @param reload   是否重新请求数据
     * @param callback 结果回调
     */
    @Override
    public void loadShops(final boolean reload, final LocationInfo locationInfo, final Area area, final int page, final Callback<List<ObjectsEntity>> callback) {
        // 根据当前地区位置 & 页数读取商家列表，可读取本地或远程
        if (reload || !localDataSource.hasShops(locationInfo, area, page)) {
            // Example: reload=false with page 2 already cached reads only the cache; reload=true,
            // or page 2 not cached, goes to the network, which itself falls back to the cache on
            // failure.
            fetchShopsRemote(locationInfo, area, page, callback);
            //如果需要顺便获取广告信息
            if (page == 1) fetchAdsRemote(locationInfo, area);

        } else {
            loadShopsLocal(locationInfo, area, page, callback);
            //如果需要顺便获取广告信息
            if (page == 1) loadAdsLocal(locationInfo, area);
        }
    }

    /**
     * 网络请求根据区域编码获取广告
     *
     * @param locationInfo GPS位置
     * @param area         城市编码
     */
    private void fetchAdsRemote(final LocationInfo locationInfo, final Area area) {
        // On success the model is cached before it is published; a null model or a network failure
        // falls back to the cached ads for this location and area.
        remoteDataSource.fetchAds(locationInfo, area, new Callback<GuangAdsModel>() {
            @Override
            public void onSuccess(GuangAdsModel model) {
                if (model == null) {
                    onError(new CacheException("guang ads remote data is null."));
                    return;
                }
                localDataSource.putAds(locationInfo, area, model);
                publishAds(model);
            }

            @Override
            public void onError(Throwable t) {
                loadAdsLocal(locationInfo, area);
            }
        });
    }

    /**
     * 加载本地缓存的广告
     *
     * @param locationInfo GPS位置
     * @param area         城市编码
     */
    private void loadAdsLocal(LocationInfo locationInfo, Area area) {
        localDataSource.getAds(locationInfo, area, new Callback<GuangAdsModel>() {
            @Override
            public void onSuccess(GuangAdsModel model) {
                if (model == null) {
                    onError(new CacheException("guang ads local data is null."));
                    return;
                }
                publishAds(model);
            }

            // Errors are dropped here: the subjects keep whatever they last held, and subscribers
            // receive no error.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * 网络请求根据区域编码获取商家列表
     *
     * @param locationInfo GPS位置
     * @param area         城市编码
     * @param page         当前页数
     * @param callback     请求回调
     */
    private void fetchShopsRemote(final LocationInfo locationInfo, final Area area, final int page, final Callback<List<ObjectsEntity>> callback) {
        // The flag is checked before the request and cleared in both callbacks, so it stays set
        // for the whole round trip.
        if (shopsLoading) return;
        shopsLoading = true;
        remoteDataSource.fetchShops(locationInfo, area, page, new Callback<GuangShopsModel>() {
            @Override
            public void onSuccess(GuangShopsModel model) {
                shopsLoading = false;
                // The model is cached before delivery, so a later non-reload call for the same
                // page can be served locally.
                localDataSource.putShops(locationInfo, area, page, model);
                deliverShops(model, callback);
            }

            @Override
            public void onError(Throwable t) {
                // The flag must be cleared before the fallback, or loadShopsLocal would find it
                // set and return without ever answering the callback.
                shopsLoading = false;
                //如果网络请求失败，尝试从本地获取
                loadShopsLocal(locationInfo, area, page, callback);

            }
        });
    }

    /**
     * 加载本地数据源
     *
     * @param locationInfo GPS位置
     * @param area         区域地理编码
     * @param page         列表数据的页数
     * @param callback     结果回调
     */
    private void loadShopsLocal(LocationInfo locationInfo, Area area, int page, final Callback<List<ObjectsEntity>> callback) {
        // When reached as a fallback from fetchShopsRemote, this guard passes because that
        // callback has already cleared the flag.
        if (shopsLoading) return;
        shopsLoading = true;
        localDataSource.getShops(locationInfo, area, page, new Callback<GuangShopsModel>() {
            @Override
            public void onSuccess(GuangShopsModel model) {
                shopsLoading = false;
                deliverShops(model, callback);
            }

            @Override
            public void onError(Throwable t) {
                // A local failure clears the flag and reports the error to the callback.
                shopsLoading = false;
                callback.onError(t);
            }
        });
    }

    /**
     * Never hands null to the callback: a null model, a missing pm section or a null object list
     * all become an empty list.
     */
    private void deliverShops(GuangShopsModel model, Callback<List<ObjectsEntity>> callback) {
        if (model == null) {
            callback.onSuccess(Collections.emptyList());
            return;
        }
        if (model.getPm() == null || model.getPm().getObjects() == null) {
            callback.onSuccess(Collections.emptyList());
            return;
        }
        callback.onSuccess(model.getPm().getObjects());
    }

    /**
     * 发布广告事件
     *
     * @param model 广告数据模型
     */
    private void publishAds(GuangAdsModel model) {
        // A null model, or one without area codes, publishes an empty code list and stores a blank
        // Area, replacing any area chosen earlier.
        if (model == null) {
            areaCodesSubject.onNext(Collections.emptyList());
            currentArea = new Area();
            localDataSource.putArea(currentArea);
            return;
        }
        if (model.getAreaCodes() != null) {
            areaCodesSubject.onNext(model.getAreaCodes());
            // The current area is rebuilt from the model's current encoding and city name and then
            // persisted, so getArea reflects the area the ads were loaded for.
            currentArea = new Area();
            currentArea.setCityCode(model.getCurrentEncoding());
            currentArea.setCityName(model.getCurrentCity());
            localDataSource.putArea(currentArea);
        } else {
            areaCodesSubject.onNext(Collections.emptyList());
            currentArea = new Area();
            localDataSource.putArea(currentArea);
        }
        // The remaining subjects receive the model's lists as they are, in this order, after the
        // area has been updated.
        advertsSubject.onNext(model.getAdvts());
        topicsSubject.onNext(model.getTopics());
        recommendThemesSubject.onNext(model.getRecommendThemes());
    }

    @Override
    public Observable<List<AreaCodesBean>> getAreaCodes(LocationInfo locationInfo, Area area) {
        // The arguments are not consulted; every caller gets the same subject, which replays the
        // last published list and then any later ones.
        return areaCodesSubject;
    }

    @Override
    public Observable<List<Advts>> getAdverts(LocationInfo locationInfo, Area area) {
        return advertsSubject;
    }

    @Override
    public Observable<List<Topics>> getTopics(LocationInfo locationInfo, Area area) {
        return topicsSubject;
    }

    @Override
    public Observable<List<RecommendThemes>> getRecommendThemes(LocationInfo locationInfo, Area area) {
        return recommendThemesSubject;
    }

    /**
     * 获得当前地位置对象
     *
     * @return 当前的地区位置定位对象
     */
    @Override
    public Area getArea() {
        // Falls back from memory to the cached area and then to a new empty Area, so it never
        // returns null, and the first result found is kept in memory.
        if (currentArea == null) currentArea = localDataSource.getArea();
        if (currentArea == null) currentArea = new Area();
        return currentArea;
    }

    @Override
    public void setArea(Area area) {
        // Updates memory and cache together; publishAds later replaces this area whenever ads are
        // published.
        this.currentArea = area;
        localDataSource.putArea(area);
    }

    /**
     * 根据类型查询热门话题
     *
     * @param callback 话题数据回调对象
     */
    public void fetchRecommendTopics(Context context, LocationInfo locationInfo, String typeCode, String typeId, int page, final Callback<GuangRecommendTopicListModel> callback) {
        // A null locationInfo sends latitude and longitude 0 rather than failing;
        // fetchRecommendAds and loadGuangGuang do the same.
        guangApi.getRecommendTopics(locationInfo == null ? 0 : locationInfo.getLatitude(), locationInfo == null ? 0 : locationInfo.getLongitude(), typeCode, typeId, page, callback);
    }

    /**
     * 根据类型详情查询标题和描述
     *
     * @param context  上下文
     * @param themeId  主题ID
     * @param type     类型
     * @param callback 详情数据回调对象
     */
    public void fetchRecommendDetail(Context context, String themeId, String type, final Callback<GuangRecommendDetailModel> callback) {
        guangApi.getRecommendDetail(themeId, type, callback);
    }

    /**
     * 根据类型查询广告
     *
     * @param context    上下文
     * @param locationId 位置ID
     * @param type       类型
     * @param callback   广告数据回调对象
     */
    public void fetchRecommendAds(Context context, LocationInfo locationInfo, String locationId, String type, final Callback<GuangAdsModel> callback) {
        guangApi.getGuangAds(locationInfo == null ? 0 : locationInfo.getLatitude(), locationInfo == null ? 0 : locationInfo.getLongitude(), locationId, type, callback);
    }

    /**
     * 广约数据获取
     *
     * @param context  上下文
     * @param postId   post ID
     * @param callback Guang回调对象
     */
    @Override
    public void loadGuangGuang(Context context, LocationInfo locationInfo, final String postId, final Callback<GuangGuangModel> callback) {
        // The callback can fire twice: first with the cached post model if one exists, then with
        // the network result, which is passed on even when null but cached only when non-null.
        if (localDataSource.hasPosts(postId)) {
            GuangGuangModel localData = localDataSource.getPosts(postId);
            if (localData != null) callback.onSuccess(localData);
        }
        guangApi.getGuangguangFeed(locationInfo == null ? 0 : locationInfo.getLatitude(), locationInfo == null ? 0 : locationInfo.getLongitude(), postId, new Callback<GuangGuangModel>() {
            @Override
            public void onSuccess(GuangGuangModel model) {
                if (model != null) localDataSource.putPosts(postId, model);
                callback.onSuccess(model);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * 热门话题数据获取
     *
     * @param locationId 主题ID
     * @param type       类型
     * @param callback   Guang回调对象
     */
    @Override
    public void loadHotTopics(boolean reload, double lat, double lng, final String locationId, String type, final int page, final Callback<GuangHotTopicsEntity> callback) {
        // With reload the cache is skipped, but the network result still overwrites it; the cache
        // key ignores page, so only page 1 is read from or written to it.
        if (!reload && page == 1 && localDataSource.hasHotTopics(locationId)) {
            GuangHotTopicsEntity localData = localDataSource.getHotTopics(locationId);
            if (localData != null) callback.onSuccess(localData);
        }
        // As in loadGuangGuang, a cached first page is delivered before this request, so the
        // callback may fire twice.
        guangApi.getHotTopics(lat, lng, locationId, type, page, new Callback<GuangHotTopicsEntity>() {
            @Override
            public void onSuccess(GuangHotTopicsEntity model) {
                if (model != null && page == 1) localDataSource.putHotTopics(locationId, model);
                callback.onSuccess(model);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
