// Stand-in for com.tencent.mapapi.map.QSearch (Tencent/SOSO map SDK, never on Central): the SOSO search service is not reachable, so a route search answers error ERROR_NO_SERVICE (on the main looper) with no result.
package com.tencent.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QPlaceInfo;
import com.tencent.mapapi.route.QRouteSearchResult;

import java.util.List;

public class QSearch {
    public static final int ERROR_NO_SERVICE = -1;

    public interface QSearchListener {
        void onGetReverseGeocoder(int resultCode, QPlaceMark addr);

        void onGetPoiSearch(int resultCode, QPoiResult poiResult);

        void onGetBusLineSearch(int resultCode, QBusLineInfo busLineInfo);

        void onGetRouteSearchResult(int error, QRouteSearchResult result);

        void onGetSmartTrips(int error, List<String> result);

        void onGetGeocoder(int error, QGeocoderInfo info);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QSearchListener listener;

    public QSearch(MapView mapView, QSearchListener listener) {
        this.listener = listener;
    }

    public void setDrivingRoutePolicy(int policy) {
    }

    public void driveRouteSearchWithLocation(String startCity, QPlaceInfo start, String endCity, QPlaceInfo end) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetRouteSearchResult(ERROR_NO_SERVICE, null);
                }
            }
        });
    }

    /** Drops the listener: no result of an earlier search is reported after this. */
    public void clear() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
