// Stand-in for com.tencent.mapapi.map.LocationListener (Tencent/SOSO map SDK, never on Central).
package com.tencent.mapapi.map;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
