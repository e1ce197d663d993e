// Stand-in for com.tencent.mapapi.map.GeoPoint (Tencent/SOSO map SDK, never on Central): a point in micro-degrees.
package com.tencent.mapapi.map;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
