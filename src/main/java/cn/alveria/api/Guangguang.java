/*
 * Loads hot and ads content for the current location, first asking LocationManager for a fix and
 * then calling Version31 with the last known location. Each fresh result is saved to both the
 * memory and file caches in GuangGuangCache before the listener sees it with fromCache false. When
 * a request or the location step fails, memory is tried, then file, whose result is copied into
 * memory. A NETWORK location error still goes on to the server request, while any other location
 * error serves cached data only.
 */
package cn.alveria.api;

import android.content.Context;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Version31;
import cn.alveria.library.cache.GuangGuangCache;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.Version31AdsModel;
import cn.alveria.library.model.Version31HotModel;

import java.util.List;

public class Guangguang {

    /**
     * Eager singleton holding no state; all caching lives in GuangGuangCache.
     */
    private static Guangguang instance = new Guangguang();

    /**
     * fromCache is true when data came from memory or file rather than the server; the hot and ads
     * callbacks arrive separately and may come in either order.
     */
    public interface GuangguangDataLoadListener {
        void onHotSucceed(boolean fromCache, Version31HotModel data);

        void onAdsSucceed(boolean fromCache, List<Version31AdsModel> data);

        void onFailed(Callback.ErrorType type, String error);
    }

    public interface GuangguangHotLoadListener {
        void onSucceed(boolean fromCache, Version31HotModel data);

        void onFailed(Callback.ErrorType type, String error);
    }

    public interface GuangguangAdsLoadListener {
        void onSucceed(boolean fromCache, List<Version31AdsModel> data);

        void onFailed(Callback.ErrorType type, String error);
    }

    public static Guangguang getInstance() {
        return instance;
    }

    private Guangguang() {
    }

    /**
     * Requests medium accuracy with 5000 as the limit, looser than the HIGH and 3000 used by hot
     * and ads.
     */
    public void load(final Context context, final GuangguangDataLoadListener cb) {
        LocationManager.getInstance().request(true, LocAccuracy.MEDIUM, 5000, new LocationListener() {
            @Override
            public void onLocationChanged(Loc loc) {

            }

            @Override
            public void onLocationSucceed(Loc loc) {
                loadData(context, cb);
            }

            @Override
            public void onLocationFailed(LocError error) {
                // For a NETWORK location error the server is still asked, using whatever last
                // location LocationManager holds; any other error goes to the caches only.
                if (error != LocError.NETWORK) {
                    boolean hasCache = false;
                    // Memory first, then file; a value found in the file is copied to memory so
                    // the next read skips the file.
                    Version31HotModel hotData = GuangGuangCache.Memeory.loadHot();
                    if (hotData == null) {
                        hotData = GuangGuangCache.File.loadHot();
                        GuangGuangCache.Memeory.saveHot(hotData);
                    }
                    if (hotData != null) {
                        hasCache = true;
                        cb.onHotSucceed(true, hotData);
                    }

                    List<Version31AdsModel> adsData = GuangGuangCache.Memeory.loadAds();
                    if (adsData == null) {
                        adsData = GuangGuangCache.File.loadAds();
                        GuangGuangCache.Memeory.saveAds(adsData);
                    }
                    if (adsData != null) {
                        cb.onAdsSucceed(true, adsData);
                    }
                    // hasCache tracks only hot data, so cached ads alone still end with
                    // onFailed(ERROR_NETWORK, null), while cached hot without ads reports no
                    // failure.
                    if (!hasCache) {
                        cb.onFailed(Callback.ErrorType.ERROR_NETWORK, null);
                    }
                } else {
                    loadData(context, cb);
                }
            }
        });
    }

    private void loadData(Context context, final GuangguangDataLoadListener cb) {
        // The hot and ads requests are issued back to back without waiting, so their callbacks can
        // interleave.
        Version31.hot(context, LocationManager.getInstance().getLastLoc(),
                new Callback<Version31HotModel>() {
                    @Override
                    public void onCompleted(Version31HotModel object) {
                        GuangGuangCache.Memeory.saveHot(object);
                        GuangGuangCache.File.saveHot(object);
                        cb.onHotSucceed(false, object);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        Version31HotModel data = GuangGuangCache.Memeory.loadHot();
                        if (data == null) {
                            data = GuangGuangCache.File.loadHot();
                            GuangGuangCache.Memeory.saveHot(data);
                        }
                        if (data != null) {
                            cb.onHotSucceed(true, data);
                        } else {
                            // Only a hot failure with no cache reaches onFailed; the ads branch
                            // below stays silent when nothing is cached.
                            cb.onFailed(type, error);
                        }
                    }
                });

        Version31.ads(context, LocationManager.getInstance().getLastLoc(),
                new Callback<List<Version31AdsModel>>() {
                    @Override
                    public void onCompleted(List<Version31AdsModel> object) {
                        GuangGuangCache.Memeory.saveAds(object);
                        GuangGuangCache.File.saveAds(object);
                        cb.onAdsSucceed(false, object);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        // With no cached ads the listener gets neither an ads callback nor a
                        // failure, so a caller waiting on both may never hear about ads.
                        List<Version31AdsModel> data = GuangGuangCache.Memeory.loadAds();
                        if (data == null) {
                            data = GuangGuangCache.File.loadAds();
                            GuangGuangCache.Memeory.saveAds(data);
                        }
                        if (data != null) {
                            cb.onAdsSucceed(true, data);
                        }
                    }
                });
    }

    /**
     * Unlike load, passes false as the first request argument and reports through the
     * single-purpose hot listener.
     */
    public void hot(final Context context, final GuangguangHotLoadListener cb) {
        // Uses high accuracy with a 3000 ms limit. When location fails for a non-network reason
        // and no cache exists, cb gets onFailed.
        LocationManager.getInstance().request(false, LocAccuracy.HIGH, 3000, new LocationListener() {
            @Override
            public void onLocationChanged(Loc loc) {

            }

            @Override
            public void onLocationSucceed(Loc loc) {
                loadHot(context, cb);
            }

            @Override
            public void onLocationFailed(LocError error) {
                // Same choice as load: NETWORK still tries the server, other errors use the memory
                // then file cache.
                if (error != LocError.NETWORK) {
                    Version31HotModel data = GuangGuangCache.Memeory.loadHot();
                    if (data == null) {
                        data = GuangGuangCache.File.loadHot();
                        GuangGuangCache.Memeory.saveHot(data);
                    }
                    if (data != null) {
                        cb.onSucceed(true, data);
                    } else {
                        cb.onFailed(Callback.ErrorType.ERROR_NETWORK, null);
                    }
                } else {
                    loadHot(context, cb);
                }
            }
        });
    }

    /**
     * Matches the hot half of loadData: a server success refreshes both caches, and a failure
     * falls back to them, passing on the server's error type and message only if both are empty.
     */
    private void loadHot(Context context, final GuangguangHotLoadListener cb) {
        Version31.hot(context, LocationManager.getInstance().getLastLoc(),
                new Callback<Version31HotModel>() {
                    @Override
                    public void onCompleted(Version31HotModel object) {
                        GuangGuangCache.Memeory.saveHot(object);
                        GuangGuangCache.File.saveHot(object);
                        cb.onSucceed(false, object);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        Version31HotModel data = GuangGuangCache.Memeory.loadHot();
                        if (data == null) {
                            data = GuangGuangCache.File.loadHot();
                            GuangGuangCache.Memeory.saveHot(data);
                        }
                        if (data != null) {
                            cb.onSucceed(true, data);
                        } else {
                            cb.onFailed(type, error);
                        }
                    }
                });
    }

    /**
     * Mirrors hot for ads, using GuangguangAdsLoadListener.
     */
    public void ads(final Context context, final GuangguangAdsLoadListener cb) {
        // Same flow as hot: with no location and no cached ads, onFailed fires.
        LocationManager.getInstance().request(false, LocAccuracy.HIGH, 3000, new LocationListener() {
            @Override
            public void onLocationChanged(Loc loc) {

            }

            @Override
            public void onLocationSucceed(Loc loc) {
                loadAds(context, cb);
            }

            @Override
            public void onLocationFailed(LocError error) {
                // A NETWORK location error still requests ads with the last known location.
                if (error != LocError.NETWORK) {
                    List<Version31AdsModel> data = GuangGuangCache.Memeory.loadAds();
                    if (data == null) {
                        data = GuangGuangCache.File.loadAds();
                        GuangGuangCache.Memeory.saveAds(data);
                    }
                    if (data != null) {
                        cb.onSucceed(true, data);
                    } else {
                        cb.onFailed(Callback.ErrorType.ERROR_NETWORK, null);
                    }
                } else {
                    loadAds(context, cb);
                }
            }
        });
    }

    /**
     * Differs from the ads half of loadData in that an empty cache reports onFailed with the
     * server's error type and message.
     */
    private void loadAds(Context context, final GuangguangAdsLoadListener cb) {
        Version31.ads(context, LocationManager.getInstance().getLastLoc(),
                new Callback<List<Version31AdsModel>>() {
                    @Override
                    public void onCompleted(List<Version31AdsModel> object) {
                        GuangGuangCache.Memeory.saveAds(object);
                        GuangGuangCache.File.saveAds(object);
                        cb.onSucceed(false, object);
                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        List<Version31AdsModel> data = GuangGuangCache.Memeory.loadAds();
                        if (data == null) {
                            data = GuangGuangCache.File.loadAds();
                            GuangGuangCache.Memeory.saveAds(data);
                        }
                        if (data != null) {
                            cb.onSucceed(true, data);
                        } else {
                            cb.onFailed(type, error);
                        }

                    }
                });
    }
}
