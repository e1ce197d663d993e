// Stand-in for com.tencent.mapapi.map.Projection (Tencent/SOSO map SDK, never on Central): map point to screen pixel and back (equirectangular, 256 px per 360 degrees at zoom 0, centred on the map's centre).
package com.tencent.mapapi.map;

import android.graphics.Point;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, mapView.getController().zoom) / 360.0;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        GeoPoint c = mapView.getController().center;
        double scale = pixelsPerDegree();
        out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) / 1e6 * scale);
        out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) / 1e6 * scale);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        GeoPoint c = mapView.getController().center;
        double scale = pixelsPerDegree();
        return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / scale * 1e6),
                (int) Math.round(c.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / scale * 1e6));
    }
}
