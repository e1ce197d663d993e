// Stand-in for com.tencent.mapapi.map.LocationManager (Tencent/SOSO map SDK, never on Central): SOSO location is not available here, so no listener is ever called.
package com.tencent.mapapi.map;

public class LocationManager {
    public void removeUpdates(LocationListener listener) {
    }

    public void disableProvider() {
    }

    public void release() {
    }
}
