/*
 * Wraps the AMap location client so several listeners share one locating session. request answers
 * from a cached Loc younger than ten minutes when it is accurate enough; otherwise it queues a
 * LocatingTask and starts the client if it is idle. Each successful update replaces the cache and
 * is offered to every queued task. Tasks that reach their accuracy or their timeout are removed,
 * and the session stops when none remain. An error reply stops the session and fails every queued
 * task.
 */
package cn.alveria.library.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

class GaoDeLocation implements AMapLocationListener, cn.alveria.library.location.Location {

    /**
     * Cache lifetime is 10 * 60 * 1000 = 600000 ms, counted from when the update arrived rather
     * than from the fix itself.
     */
    private static final int EFFECTIVE_TIME = 10 * 60 * 1000;

    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;

    private boolean locating = false;
    private Accuracy targetAccuracy;
    private List<LocatingTask> locatingTasks = new ArrayList<>();
    /**
     * Holds the tasks finished during one update; they are removed from locatingTasks after the
     * walk, then this list is emptied.
     */
    private List<LocatingTask> completedTasks = new ArrayList<>();

    private Loc lastLoc;

    /**
     * Address lookup is enabled so updates carry the address fields that transformToLoc copies;
     * the client is registered here but only starts in requestLocation.
     */
    public GaoDeLocation(Context context) {
        aMapLocationClient = new AMapLocationClient(context);
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.setLocationListener(this);
    }

    @Override
    public void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener listener) {
        LocatingTask locatingTask = new LocatingTask(accuracy, timeout, listener);
        // A listener that is already waiting keeps its first task, and the new accuracy and
        // timeout are dropped.
        if (isTaskExist(locatingTask)) return;
        // A forced request skips the cache. Otherwise the task is tried on the fresh cache first:
        // a cached accuracy of 30 against a request for 50 ends in onLocationSucceed with nothing
        // queued, while 80 gives onLocationChanged and queues the task.
        if (isForceUpdate || getLastLoc() == null) {
            locatingTasks.add(locatingTask);
        } else if (!locatingTask.onDataChanged(lastLoc)) {
            // cached location not accurate enough yet, keep waiting for updates
            locatingTasks.add(locatingTask);
        }
        if (locatingTasks.size() == 0) return;
        if (needUpdateRequest(accuracy)) {
            targetAccuracy = accuracy;
            requestLocation(accuracy);
        }
    }

    private boolean isTaskExist(LocatingTask locatingTask) {
        for (LocatingTask task : locatingTasks) {
            if (locatingTask.equals(task)) return true;
        }
        return false;
    }

    /**
     * True when the client is idle or no target is set; while locating, only a request more
     * accurate than the current target replaces it.
     */
    private boolean needUpdateRequest(Accuracy accuracy) {
        return locating == true && targetAccuracy != null ? accuracy.isMoreAccurate(targetAccuracy) : true;
    }

    private void requestLocation(Accuracy accuracy) {
        if (locating) return;
        locating = true;
        aMapLocationClient.startLocation();
    }

    @Override
    public Loc getLastLoc() {
        // An expired cache is dropped for good, so later calls see null until the next successful
        // update.
        if (lastLoc != null && isLocTimeout(lastLoc)) lastLoc = null;
        return lastLoc;
    }

    private boolean isLocTimeout(Loc loc) {
        return System.currentTimeMillis() - loc.getTime() > EFFECTIVE_TIME;
    }

    @Override
    public void stop() {
        // Queued tasks are dropped without any callback.
        locating = false;
        locatingTasks.clear();
        targetAccuracy = null;
        aMapLocationClient.stopLocation();
    }

    private Loc transformToLoc(AMapLocation aMapLocation) {
        Loc loc = new Loc();
        loc.setAccuracy(aMapLocation.getAccuracy());
        loc.setLatitude(aMapLocation.getLatitude());
        loc.setLongitude(aMapLocation.getLongitude());
        loc.setSpeed(aMapLocation.getSpeed());
        loc.setTime(System.currentTimeMillis());
        loc.setAddress(aMapLocation.getAddress());
        loc.setCountry(aMapLocation.getCountry());
        loc.setProvince(aMapLocation.getProvince());
        loc.setCity(aMapLocation.getCity());
        loc.setDistrict(aMapLocation.getDistrict());
        loc.setRoad(aMapLocation.getRoad());
        loc.setCityCode(aMapLocation.getCityCode());
        loc.setAdCode(aMapLocation.getAdCode());
        return loc;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastLoc = transformToLoc(aMapLocation);
            log("onLocationChanged() - " + lastLoc.toString());
            onLocateUpdated();
        } else {
            log("onLocationChanged() - errorCode:" + aMapLocation.getErrorCode());
            onLocateFailed(aMapLocation.getErrorCode());
        }
    }

    private void onLocateUpdated() {
        // Iterates over a copy because listener callbacks may call request or stop, which change
        // locatingTasks.
        for (LocatingTask locatingTask : new ArrayList<>(locatingTasks)) {
            handleLocateUpdated(locatingTask);
        }
        for (LocatingTask completedTask : completedTasks) {
            locatingTasks.remove(completedTask);
        }
        completedTasks.clear();
        if (locatingTasks.size() == 0) {
            stop();
        }
    }

    private void handleLocateUpdated(LocatingTask locatingTask) {
        if (locatingTask.onDataChanged(lastLoc)) completedTasks.add(locatingTask);
    }

    private void onLocateFailed(int errorCode) {
        // Connection and permission errors get their own LocError; every other code maps to
        // UNKNOWN.
        LocError error = LocError.UNKNOWN;
        switch (errorCode) {
            case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                error = LocError.NETWORK;
                break;
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                error = LocError.PERMISSION;
                break;
            default:
        }
        // The session is stopped before the failed tasks are told, so a task that a listener
        // requests from its failure callback starts a new session.
        List<LocatingTask> failedTasks = new ArrayList<>(locatingTasks);
        stop();
        for (LocatingTask locatingTask : failedTasks) {
            locatingTask.onFailed(error);
        }
    }

    private void log(String msg) {
        Log.d("locationTest", msg);
    }
}
