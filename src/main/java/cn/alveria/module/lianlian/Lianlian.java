/*
 * Looks up nearby shops for the device location and publishes each outcome on shopsSubject as a
 * LocationResult whose code comes from ResultType. refresh subscribes to requestShops, which takes
 * a location fix, maps location failures to result codes, and either reuses the cached list or
 * calls fetchShopsByLocation. That method adds the current Wi-Fi SSID and BSSID to the location
 * before asking the repository. A fetched list replaces the in-memory cache and is written to
 * SharedPreferences, which getShops reads lazily, and every failure result still carries the
 * cached list, possibly null.
 */
package cn.alveria.module.lianlian;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeShopsModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.util.log.Logger;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.network.NetworkStatus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import rx.Subscriber;

import java.util.List;

public class Lianlian {

    /**
     * A PublishSubject delivers only to observers subscribed at that moment, so a result emitted
     * before subscription is lost; failures are sent as values, never onError, so the subject
     * never terminates.
     */
    rx.subjects.PublishSubject<LocationResult<List<AroundmeShopsModel>>> shopsSubject = rx.subjects.PublishSubject.create();
    rx.subjects.PublishSubject locationSubject = rx.subjects.PublishSubject.create();

    private Context context;
    private ShopRepository repository;
    private Logger logger;
    /**
     * Null until getShops loads it from preferences or a fetch succeeds; null from both means
     * there is no cache.
     */
    List<AroundmeShopsModel> shops;
    private NetworkStatus wifiManager;
    /**
     * The fix behind the last fetch, compared in isSameArea; it is set only on the successful-fix
     * fetch path, so a reused cache keeps comparing against the fix that produced it.
     */
    LocationInfo lastLocation;

    public Lianlian(Context context, ShopRepository repository, OldLocationLogger logger, NetworkStatus wifiManager) {
        this.context = context;
        this.repository = repository;
        this.logger = logger;
        this.wifiManager = wifiManager;
    }

    private Context getContext() {
        return context;
    }

    public rx.Observable getLocationObservable() {
        return locationSubject;
    }

    public rx.Observable<LocationResult<List<AroundmeShopsModel>>> getShopsObservable() {
        return shopsSubject;
    }

    /**
     * Each call starts an independent request; force makes a successful fix always fetch, skipping
     * the same-area cache check.
     */
    public void refresh(final boolean force) {
        requestShops(force, false)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<LocationResult<List<AroundmeShopsModel>>>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // API Error -> GET_DATA_FAILED
                    shopsSubject.onNext(new LocationResult<>(
                            ResultType.GET_DATA_FAILED.getCode(),
                            ResultType.GET_DATA_FAILED.getMsg(),
                            getShops()));
                }

                @Override
                public void onNext(LocationResult<List<AroundmeShopsModel>> t) {
                    shopsSubject.onNext(t);
                }
            });
    }

    /**
     * The first attempt waits 5000 ms for a fix and the single retry waits 60000 ms; the result is
     * delivered on the main thread.
     */
    private rx.Observable<LocationResult<List<AroundmeShopsModel>>> requestShops(boolean force, boolean retried) {
        return LocationManager.getInstance()
                .getLocation(true, LocAccuracy.HIGH, retried ? 60000 : 5000)
                .flatMap(new rx.functions.Func1<LocationResult<LocationInfo>, rx.Observable<LocationResult<List<AroundmeShopsModel>>>>() {
                    @Override
                    public rx.Observable<LocationResult<List<AroundmeShopsModel>>> call(LocationResult<LocationInfo> locationErrorLocationInfoLocationResult) {
                        // TIMEOUT with no fix on the first try retries once; TIMEOUT otherwise
                        // fetches with whatever location came back, which may be null after the
                        // retry. PERMISSION, NETWORK and any other error return the cached list
                        // under their ResultType code without fetching.
                        LocError error = LocError.fromCode(locationErrorLocationInfoLocationResult.getCode());
                        if(error != LocError.SUCCEED) {
                            if(error == LocError.TIMEOUT) {
                                if(locationErrorLocationInfoLocationResult.getData() == null && !retried)
                                    return requestShops(force, true);
                                return fetchShopsByLocation(locationErrorLocationInfoLocationResult.getData());
                            } else if(error == LocError.PERMISSION) {
                                return rx.Observable.just(new LocationResult<>(ResultType.NO_LOCATE_PERMISSION.getCode(), ResultType.NO_LOCATE_PERMISSION.getMsg(),getShops()));
                            } else if(error == LocError.NETWORK) {
                                return rx.Observable.just(new LocationResult<>(ResultType.NETWORK_UNAVAILABLE.getCode(), ResultType.NETWORK_UNAVAILABLE.getMsg(), getShops()));
                            } else {
                                return rx.Observable.just(new LocationResult<>(ResultType.LOCATE_FAILED.getCode(), ResultType.LOCATE_FAILED.getMsg(),getShops()));
                            }
                        } else {
                            LocationInfo location = locationErrorLocationInfoLocationResult.getData();
                            // The cache is reused only when not forced, the new fix falls in the
                            // same 8-character geohash cell as lastLocation, and a cached list
                            // exists; otherwise lastLocation moves to this fix and shops are
                            // fetched.
                            if(force || !isSameArea(location) || !hasCachedShops()) {
                                lastLocation = location;
                                return fetchShopsByLocation(location);
                            } else {
                                return rx.Observable.just(new LocationResult<>(
                                        ResultType.SUCCEED.getCode(), ResultType.SUCCEED.getMsg(),
                                        getShops())).subscribeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                            }
                        }
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Goes through getShops, so the first check may read preferences; a stored empty list still
     * counts as cached.
     */
    private boolean hasCachedShops() {
        return getShops() != null;
    }

    /**
     * Two fixes match when their coordinates give the same 8-character geohash; a missing fix on
     * either side counts as a different area, which forces a fetch.
     */
    private boolean isSameArea(LocationInfo location) {
        if(lastLocation == null || location == null) return false;
        return ch.hsr.geohash.GeoHash.geoHashStringWithCharacterPrecision(location.getLatitude(), location.getLongitude(), 8)
                .equals(ch.hsr.geohash.GeoHash.geoHashStringWithCharacterPrecision(lastLocation.getLatitude(), lastLocation.getLongitude(), 8));
    }

    private rx.Observable<LocationResult<List<AroundmeShopsModel>>> fetchShopsByLocation(final LocationInfo location) {
        // call casts its untyped argument to a Subscriber and hands it to emitShops.
        return rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitShops((Subscriber) o);
            }

            public void emitShops(final Subscriber<? super LocationResult<List<AroundmeShopsModel>>> subscriber) {
                // With a null location the Wi-Fi fields are skipped and the repository is called
                // with null.
                if(location != null) {
                    WifiInfo info = wifiManager.getWifiInfo();
                    if(info != null) {
                        String ssid = info.getSSID();
                        // Android reports a UTF-8 SSID wrapped in double quotes; both are
                        // stripped, so the quoted form of Cafe becomes Cafe, while an unquoted
                        // SSID is kept as is.
                        if(ssid.startsWith("\"") && ssid.endsWith("\"")){
                            ssid = ssid.substring(1,ssid.length());
                            ssid = ssid.substring(0,ssid.length()-1);
                        }
                        location.setSsid(ssid);
                        location.setBssid(info.getBSSID());
                    }
                }

                repository.loadAroundmeShops(getContext().getApplicationContext(), location, new Callback<List<AroundmeShopsModel>>() {
                    @Override
                    public void onSuccess(List<AroundmeShopsModel> shops) {
                        // The cache is updated before subscribers see the result, so a later
                        // getShops returns this list.
                        updateShops(shops);
                        subscriber.onNext(new LocationResult<>(
                                ResultType.SUCCEED.getCode(),
                                ResultType.SUCCEED.getMsg(),
                                shops));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.log("Lianlian api error: " + e.getMessage());
                        // Both failure kinds still complete normally and carry the cached list, so
                        // refresh's onError is not reached from this path.
                        if(e instanceof WrappedException) {
                            // IS NETWORK UNAVAILABLE
                            subscriber.onNext(new LocationResult<>(
                                    ResultType.NETWORK_UNAVAILABLE.getCode(),
                                    ResultType.NETWORK_UNAVAILABLE.getMsg(),
                                    getShops()));
                        } else {
                            subscriber.onNext(new LocationResult<>(
                                    ResultType.GET_DATA_FAILED.getCode(),
                                    ResultType.GET_DATA_FAILED.getMsg(),
                                    getShops()));
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private void updateShops(List<AroundmeShopsModel> shops) {
        this.shops = shops;
        saveShops(shops);
    }

    /**
     * commit writes synchronously and its boolean result is ignored.
     */
    private void saveShops(List<AroundmeShopsModel> shops) {
        try {
            String data = new Gson().toJson(shops);
            getContext().getSharedPreferences("lianlian", Context.MODE_PRIVATE)
                    .edit().putString("data", data).commit();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private List<AroundmeShopsModel> getShops() {
        if(shops == null) {
            shops = loadShopsFromPrefs();
        }
        return shops;
    }

    /**
     * Returns null when nothing was stored (the empty default) or when the stored JSON fails to
     * parse.
     */
    private List<AroundmeShopsModel> loadShopsFromPrefs() {
        List<AroundmeShopsModel> data = null;
        try {
            Gson gson = new Gson();
            String json = getContext().getSharedPreferences("lianlian", Context.MODE_PRIVATE)
                    .getString("data", "");
            if(!TextUtils.isEmpty(json)) {
                data = gson.fromJson(json, new TypeToken<List<AroundmeShopsModel>>() {}.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Keep
    public enum ResultType {
        SUCCEED(0, "succeed"),
        NO_LOCATE_PERMISSION(1, "no locate permission"),
        LOCATE_FAILED(2, "locate failed"),
        NETWORK_UNAVAILABLE(3, "network unavailable"),
        GET_DATA_FAILED(4, "get data failed");

        int code;
        String msg;

        ResultType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * An unknown code such as 7 falls back to GET_DATA_FAILED.
         */
        public static ResultType fromCode(int code) {
            for (ResultType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return GET_DATA_FAILED;
        }
    }

}
