/*
 * Caches Guangguang screen data as Gson JSON strings in a PrefsStore named "guangguang", with a
 * has/get/put group for shops, hot topics and posts, a get/put pair for ads and for the area.
 * Every put serializes an object into one string under a key, and every get reads that string back
 * and parses it, turning a missing, empty or unparsable entry into null rather than an error. The
 * key builders ignore location, area and day, so each kind keeps a single entry (shops one per
 * typeId) and each new put replaces the previous one.
 */
package cn.alveria.data.repository.guangguang.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.c.audio.PrefsStore;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangAdsModel;
import cn.alveria.data.entity.guangguang.GuangGuangModel;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.library.location.LocationInfo;

import com.google.gson.Gson;

public class GuangCache {
    /**
     * Backing key-value store; every read and write below goes through it and shares its
     * "guangguang" namespace.
     */
    private PrefsStore store;
    private Gson gson;

    public GuangCache(Context context) {
        gson = new Gson();
        store = new PrefsStore.Builder().setContext(context.getApplicationContext()).setPrefsName("guangguang").build();
    }

    /**
     * True whenever any string is stored under the shops key, even one that getShops would fail to
     * parse and report as null.
     */
    public boolean hasShops(LocationInfo locationInfo, Area area, int typeId) {
        return store.hasString(shopsKey(locationInfo, area, typeId));
    }

    /**
     * Reads the cached shops for typeId and calls back on the calling thread before returning;
     * only onSuccess is ever used, with null for a missing or unparsable entry.
     */
    public void getShops(LocationInfo locationInfo, Area area, int typeId, Callback<GuangShopsModel> callback) {
        String dataJson = store.getString(shopsKey(locationInfo, area, typeId), "");
        GuangShopsModel shopsModel = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                shopsModel = gson.fromJson(dataJson, GuangShopsModel.class);
            } catch (Exception e) {
            }
        }
        callback.onSuccess(shopsModel);
    }

    /**
     * Works like getShops for the single ads entry under "others-data"; location and area never
     * change the key.
     */
    public void getAds(LocationInfo locationInfo, Area area, Callback<GuangAdsModel> callback) {
        String dataJson = store.getString(othersKey(locationInfo, area), "");
        GuangAdsModel adsModel = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                adsModel = gson.fromJson(dataJson, GuangAdsModel.class);
            } catch (Exception e) {
            }
        }
        callback.onSuccess(adsModel);
    }

    public void putShops(LocationInfo locationInfo, Area area, int typeId, GuangShopsModel shops) {
        try {
            // Serialization or store failures are swallowed, so the caller cannot tell whether the
            // write happened.
            store.putString2(shopsKey(locationInfo, area, typeId), gson.toJson(shops));
        } catch (Exception e) {}
    }

    public void putAds(LocationInfo locationInfo, Area area, GuangAdsModel ads) {
        try {
            store.putString2(othersKey(locationInfo, area), gson.toJson(ads));
        } catch (Exception e) {}
    }

    /**
     * For typeId 3 this yields "shops-data-3"; only typeId varies because dataKey always returns
     * "data".
     */
    private String shopsKey(LocationInfo locationInfo, Area area, int typeId) {
        return "shops-" + dataKey(locationInfo, area) + "-" + typeId;
    }

    private String othersKey(LocationInfo locationInfo, Area area) {
        return "others-" + dataKey(locationInfo, area);
    }


    /**
     * The day is not part of the key, so this answers for the one hot-topics entry whatever day is
     * passed.
     */
    public boolean hasHotTopics(String day) {
        return store.hasString(hotTopicsKey(day));
    }

    /**
     * Returns null instead of throwing when nothing is stored or the JSON cannot be parsed into a
     * GuangHotTopicsEntity.
     */
    public GuangHotTopicsEntity getHotTopics(String day) {
        String dataJson = store.getString(hotTopicsKey(day), "");
        GuangHotTopicsEntity shopsModel = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                shopsModel = gson.fromJson(dataJson, GuangHotTopicsEntity.class);
            } catch (Exception e) {
            }
        }
        return shopsModel;
    }

    public void putHotTopics(String day, GuangHotTopicsEntity entity) {
        try {
            store.putString2(hotTopicsKey(day), gson.toJson(entity));
        } catch (Exception e) {}
    }


    /**
     * As with hot topics, every day maps to the one "posts-data" key.
     */
    public boolean hasPosts(String day) {
        return store.hasString(postsKey(day));
    }

    public GuangGuangModel getPosts(String day) {
        String dataJson = store.getString(postsKey(day), "");
        GuangGuangModel shopsModel = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                shopsModel = gson.fromJson(dataJson, GuangGuangModel.class);
            } catch (Exception e) {
            }
        }
        return shopsModel;
    }

    public void putPosts(String day, GuangGuangModel entity) {
        try {
            store.putString2(postsKey(day), gson.toJson(entity));
        } catch (Exception e) {}
    }


    /**
     * Returns the last area given to putArea, or null if none was stored or it cannot be parsed.
     */
    public Area getArea() {
        String dataJson = store.getString(areaKey(), "");
        Area shopsModel = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                shopsModel = gson.fromJson(dataJson, Area.class);
            } catch (Exception e) {
            }
        }
        return shopsModel;
    }

    public void putArea(Area area) {
        try {
            store.putString2(areaKey(), gson.toJson(area));
        } catch (Exception e) {}
    }

    private String areaKey() {
        return "area-data";
    }

    // All locations and areas share the same key part.
    private String dataKey(LocationInfo locationInfo, Area area) {
        return "data";
    }

    /**
     * Passing nulls is harmless because dataKey ignores its arguments; the result is always
     * "hotTopics-data".
     */
    private String hotTopicsKey(String day) {
        return "hotTopics-" + dataKey(null, null);
    }

    private String postsKey(String day) {
        return "posts-" + dataKey(null, null);
    }
}
