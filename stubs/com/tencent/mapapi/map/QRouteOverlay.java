// Stand-in for com.tencent.mapapi.map.QRouteOverlay (Tencent/SOSO map SDK, never on Central): a route drawn as a line through its nodes.
package com.tencent.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class QRouteOverlay extends Overlay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<GeoPoint> nodes = new ArrayList<>();

    public QRouteOverlay(MapView mapView) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    public void setRouteNodeList(List<GeoPoint> nodes) {
        this.nodes = nodes;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point from = null;
        for (GeoPoint node : nodes) {
            Point to = mapView.getProjection().toPixels(node, null);
            if (from != null) {
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
            from = to;
        }
    }
}
