/*
 * Loads location-targeted ads and tracks which ads were shown today. loadAds waits for a location
 * fix, then fetchAds asks the repository with the last known location and reports through
 * LoadCallback whether any ad has a key not yet shown today, with the index of the first one.
 * Shown keys live in SharedPreferences under a key made from today's formatted date; they are
 * loaded lazily and reloaded when the date changes, and markShown adds to them.
 */
package cn.alveria.module.lianlian;

import android.content.Context;
import android.text.format.DateUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.util.LocationUtils;

import rx.Observer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LianlianAdLoader {

    private Context context;
    private ShopRepository repository;
    /**
     * Starts as an immutable empty list and is replaced only by a non-empty fetch result.
     */
    private List<LianlianAdsModel> ads;
    private Set<String> shownKeys;
    private String shownDay;

    public LianlianAdLoader(Context context, ShopRepository repository) {
        this.ads = Collections.emptyList();
        this.context = context;
        this.repository = repository;
    }

    public List<LianlianAdsModel> getAds() {
        return ads;
    }

    /**
     * The context passed here goes to the repository; the stored constructor context serves the
     * preferences.
     */
    public void loadAds(final Context context, final LoadCallback callback) {
        LocationManager.getInstance()
                .getLocation(false, LocAccuracy.HIGH, 5000)
                .subscribe(new Observer<LocationResult<LocationInfo>>() {
                    @Override
                    public void onNext(LocationResult<LocationInfo> locationInfoLocationResult) {
                        // A location error goes to onError. An Observable error also goes to the
                        // callback's onError.
                        if(LocationUtils.isLocationError(locationInfoLocationResult)) {
                            callback.onError(new ParseException2(locationInfoLocationResult.getMessage()));
                        } else {
                            fetchAds(context, callback);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void fetchAds(Context context, final LoadCallback callback) {
        repository.loadLianlianAds(
                context,
                LocationManager.getInstance().getLastLocation(),
                new Callback<List<LianlianAdsModel>>() {
            @Override
            public void onSuccess(List<LianlianAdsModel> ad) {
                // A null or empty list gives onResult(false, false, null, -1) and leaves the
                // previous ads in place.
                if(ad == null || ad.size() == 0) {
                    callback.onResult(false, false, null, -1);
                } else {
                    ads = ad;
                    // The first unseen ad wins: with keys a, b, c and only a shown today, the
                    // result is onResult(true, true, ads, 1); if all were shown, index is -1.
                    for (int i = 0; i < ad.size(); i++) {
                        if(isUnseen(ad.get(i))) {
                            callback.onResult(true, true, ad, i);
                            return;
                        }
                    }
                    callback.onResult(true, false, ad, -1);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    private void loadShownKeys() {
        // copy, since the set returned by SharedPreferences must not be modified
        shownDay = todayKey();
        shownKeys = new HashSet<>(context.getSharedPreferences("lianlianad", Context.MODE_PRIVATE)
                .getStringSet(shownDay, new HashSet<String>()));
    }

    private void saveShownKeys() {
        context.getSharedPreferences("lianlianad", Context.MODE_PRIVATE)
                .edit()
                .putStringSet(todayKey(), shownKeys)
                .commit();
    }

    private String todayKey() {
        // Formats today with date and year in the device locale and time zone, so the preference
        // key changes at local midnight and sets for earlier days are left in place.
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Shown keys are loaded once per day. The set is reloaded when the date changes, so saving goes
     * under the same day's key.
     */
    private boolean isUnseen(LianlianAdsModel adsModel) {
        if (shownKeys == null || !todayKey().equals(shownDay)) {
            loadShownKeys();
        }
        return !shownKeys.contains(adsModel.getKey());
    }

    public void markShown(LianlianAdsModel adsModel) {
        if (shownKeys == null || !todayKey().equals(shownDay)) {
            loadShownKeys();
        }
        // An already-shown key returns early, so a repeated markShown does not rewrite
        // preferences.
        if (shownKeys.contains(adsModel.getKey())) {
            return;
        }
        shownKeys.add(adsModel.getKey());
        saveShownKeys();
    }

    /**
     * success is false only for an empty result; hasUnseen and index describe the first unseen ad,
     * with -1 when there is none.
     */
    public interface LoadCallback {
        void onResult(boolean success, boolean hasUnseen, List<LianlianAdsModel> ads, int index);
        void onError(Throwable error);
    }

}
