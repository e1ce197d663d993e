// Stand-in for com.tencent.mapapi.route.QPlaceInfo (Tencent/SOSO map SDK, never on Central): a start or end place of a route search.
package com.tencent.mapapi.route;

import com.tencent.mapapi.map.GeoPoint;

public class QPlaceInfo {
    public GeoPoint point;
    public boolean isCity;
}
