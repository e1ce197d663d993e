/*
 * Wraps the AMap location client as a BaseLocationProvider. The constructor configures repeated
 * fixes with addresses and no cache. start and stop switch the client on and off behind a started
 * flag. Each client callback becomes either a LocationInfo or a LocError, which is passed to the
 * listener held by the base class. An error callback also stops the client, so a caller must call
 * start again to resume.
 */
package cn.alveria.library.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

class AmapLocationProvider extends BaseLocationProvider implements AMapLocationListener {

    private AMapLocationClient client;
    private AMapLocationClientOption option;
    /**
     * Guards start and stop so that repeated calls neither relaunch a running client nor stop an
     * idle one.
     */
    private boolean started = false;

    public AmapLocationProvider(Context context) {
        client = new AMapLocationClient(context);
        option = new AMapLocationClientOption();
        // Interval in milliseconds between fixes while the client is running.
        option.setInterval(1000);
        option.setNeedAddress(true);
        // With caching off, the client is asked not to hand back a stored fix.
        option.setLocationCacheEnable(false);
        client.setLocationOption(option);
        // Registering this object routes every client result to onLocationChanged.
        client.setLocationListener(this);
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        client.startLocation();
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        client.stopLocation();
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Any code other than LOCATION_SUCCESS counts as a failure. stop clears started, so a
        // later start call launches the client again.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            dispatchLocation(toLocationInfo(location));
        } else {
            dispatchError(toLocError(location.getErrorCode()));
            stop();
        }
    }

    private LocationInfo toLocationInfo(AMapLocation location) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAccuracy(location.getAccuracy());
        locationInfo.setLatitude(location.getLatitude());
        locationInfo.setLongitude(location.getLongitude());
        locationInfo.setSpeed(location.getSpeed());
        // The timestamp comes from the device clock when the callback arrives; LocationManager
        // compares it with the current time to judge how old its cached fix is.
        locationInfo.setTime(System.currentTimeMillis());
        locationInfo.setAddress(location.getAddress());
        locationInfo.setCountry(location.getCountry());
        locationInfo.setProvince(location.getProvince());
        locationInfo.setCity(location.getCity());
        locationInfo.setDistrict(location.getDistrict());
        locationInfo.setRoad(location.getRoad());
        locationInfo.setCityCode(location.getCityCode());
        locationInfo.setAdCode(location.getAdCode());
        return locationInfo;
    }

    /**
     * Logs the raw code, then maps it: a connection failure becomes NETWORK, a permission failure
     * becomes PERMISSION, and every other code becomes OTHER.
     */
    private LocError toLocError(int errorCode) {
        logger.log("GaoDe location error: " + errorCode);
        LocError locError = LocError.OTHER;
        switch (errorCode) {
            case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                locError = LocError.NETWORK;
                break;
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                locError = LocError.PERMISSION;
                break;
        }
        return locError;
    }
}
