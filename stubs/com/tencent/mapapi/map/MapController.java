// Stand-in for com.tencent.mapapi.map.MapController (Tencent/SOSO map SDK, never on Central): the centre and zoom level (1 to 18) of a MapView.
package com.tencent.mapapi.map;

public class MapController {
    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 18;

    private final MapView mapView;
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.invalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public int setZoom(int zoomLevel) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        mapView.invalidate();
        return zoom;
    }

    public boolean zoomOut() {
        int old = zoom;
        return setZoom(zoom - 1) != old;
    }

    /** Centres on the two points and picks the largest zoom at which both are on screen. */
    public void zoomToSpan(GeoPoint a, GeoPoint b) {
        center = new GeoPoint((a.getLatitudeE6() + b.getLatitudeE6()) / 2, (a.getLongitudeE6() + b.getLongitudeE6()) / 2);
        double latSpan = Math.abs(a.getLatitudeE6() - b.getLatitudeE6()) / 1e6;
        double lngSpan = Math.abs(a.getLongitudeE6() - b.getLongitudeE6()) / 1e6;
        int width = Math.max(1, mapView.getWidth());
        int height = Math.max(1, mapView.getHeight());
        int z = MAX_ZOOM;
        while (z > MIN_ZOOM) {
            double scale = 256.0 * Math.pow(2, z) / 360.0;
            if (lngSpan * scale <= width && latSpan * scale <= height) {
                break;
            }
            z--;
        }
        setZoom(z);
    }
}
