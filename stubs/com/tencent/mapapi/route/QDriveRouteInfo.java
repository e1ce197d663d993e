// Stand-in for com.tencent.mapapi.route.QDriveRouteInfo (Tencent/SOSO map SDK, never on Central): a driving route's nodes.
package com.tencent.mapapi.route;

import com.tencent.mapapi.map.GeoPoint;

import java.util.ArrayList;

public class QDriveRouteInfo {
    public ArrayList<GeoPoint> routeNodeList = new ArrayList<>();
}
