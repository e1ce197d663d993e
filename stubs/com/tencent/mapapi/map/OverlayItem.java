// Stand-in for com.tencent.mapapi.map.OverlayItem (Tencent/SOSO map SDK, never on Central): a titled point of an ItemizedOverlay.
package com.tencent.mapapi.map;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }
}
