/*
 * Fetches location-based ads, keeps the last fetched list in AdCache.Memeory, and splits each list
 * into ads whose keys are not yet marked read. load() asks LocationManager for a fix. Success uses
 * the new location and failure uses the last known one. loadAds() either fetches through
 * Version33.ads or, with no location or a failed request, reuses the cached list. report() filters
 * against the key set in the "lianlian_ads" preferences, which read() adds to. init() must run
 * before load, read or report, because prefs() uses the stored context.
 */
package cn.alveria.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Version33;
import cn.alveria.library.cache.AdCache;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lianlian page's ads (v33/advts) for the current location. The keys of the ads already
 * shown are kept in preferences, so an ad counts as unread until read() reports it.
 */
public class Ad {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static Ad instance = new Ad();

    public interface LianlianAdLoadListener {
        /**
         * unreadAds keeps the order of the loaded list, and firstUnread is an index into that full
         * list, not into unreadAds.
         */
        void onSucceed(boolean hasAds, boolean hasUnread, List<LianlianAdsModel> unreadAds, int firstUnread);
    }

    private Context context;

    public static Ad getInstance() {
        return instance;
    }

    private Ad() {
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever activity
        // called init.
        this.context = context.getApplicationContext();
    }

    /**
     * Locates, loads the ads for the place and reports those not yet read. Without a location or
     * on a failed request the ads loaded last are reported.
     */
    public void load(final LianlianAdLoadListener listener) {
        LocationManager.getInstance().request(false, LocAccuracy.HIGH, 5000, new LocationListener() {
            @Override
            public void onLocationChanged(Loc location) {
            }

            @Override
            public void onLocationSucceed(Loc location) {
                loadAds(location, listener);
            }

            @Override
            public void onLocationFailed(LocError error) {
                // The last known location may be null, and loadAds then reports the cached ads
                // instead.
                loadAds(LocationManager.getInstance().getLastLoc(), listener);
            }
        });
    }

    private void loadAds(Loc loc, final LianlianAdLoadListener listener) {
        // With no location at all, no request is made and the cached list is reported as is.
        if (loc == null) {
            report(AdCache.Memeory.loadAds(), listener);
            return;
        }
        Version33.ads(context, loc, new Callback<List<LianlianAdsModel>>() {
            @Override
            public void onCompleted(List<LianlianAdsModel> object) {
                // The fresh list is cached before reporting, so a later failed request or missing
                // location falls back to this list.
                AdCache.Memeory.saveAds(object);
                report(object, listener);
            }

            @Override
            public void onException(ErrorType type, String error) {
                // A failed request reports whatever list was cached last, which may be null if
                // nothing has loaded yet.
                report(AdCache.Memeory.loadAds(), listener);
            }
        });
    }

    private void report(List<LianlianAdsModel> ads, LianlianAdLoadListener listener) {
        List<LianlianAdsModel> unread = new ArrayList<>();
        // Stays -1 when no ad is unread. For ads with keys [a, b, c] and read keys {a}, unread
        // becomes [b, c] and firstUnread becomes 1.
        int firstUnread = -1;
        if (ads != null) {
            // Read once per report, so a read() call made while looping is not seen until the next
            // report.
            Set<String> readKeys = readKeys();
            for (int i = 0; i < ads.size(); i++) {
                if (!readKeys.contains(ads.get(i).getKey())) {
                    if (firstUnread < 0) {
                        firstUnread = i;
                    }
                    unread.add(ads.get(i));
                }
            }
        }
        // hasAds reflects the whole list, so it stays true even when every ad is read. A null list
        // gives false, false, an empty list and -1.
        listener.onSucceed(ads != null && ads.size() > 0, unread.size() > 0, unread, firstUnread);
    }

    /**
     * Returns the in-memory cache directly, with no location lookup and no filtering by read
     * state.
     */
    public List<LianlianAdsModel> getLianlianAds() {
        return AdCache.Memeory.loadAds();
    }

    /**
     * Marks the ad as shown, so later loads no longer report it as unread.
     */
    public void read(LianlianAdsModel ad) {
        Set<String> keys = readKeys();
        // Set.add returns false for a key already present, so a repeated read writes nothing.
        if (keys.add(ad.getKey())) {
            prefs().edit().putStringSet("read", keys).apply();
        }
    }

    private Set<String> readKeys() {
        // Copies the stored set, because the set returned by getStringSet must not be modified.
        // The copy can then be changed and written back by read().
        return new HashSet<>(prefs().getStringSet("read", new HashSet<String>()));
    }

    private SharedPreferences prefs() {
        // Each call looks the preferences up again by name, so every method reads and writes the
        // same "lianlian_ads" file.
        return context.getSharedPreferences("lianlian_ads", Context.MODE_PRIVATE);
    }
}
