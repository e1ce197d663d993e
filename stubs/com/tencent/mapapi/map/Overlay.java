// Stand-in for com.tencent.mapapi.map.Overlay (Tencent/SOSO map SDK, never on Central): something drawn over the map.
package com.tencent.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** A tap on the map at the point; true if this overlay handled it. */
    protected boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
