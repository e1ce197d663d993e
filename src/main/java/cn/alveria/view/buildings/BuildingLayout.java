/*
 * Clips a frame layout's drawing to a five-sided outline: a flat top, straight sides and a bottom
 * that slopes down to a point. The outline is rebuilt on each measure that has an exact width,
 * scaling a design 519 units wide to the measured size. Until that first happens, no clip is
 * applied.
 */
package cn.alveria.view.buildings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BuildingLayout extends FrameLayout {

    private float scale = 1.0f;
    private Path outline;

    public BuildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDrawing();
    }

    private void enableDrawing() {
        // to make onDraw() available
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outline != null) {
            canvas.clipPath(outline);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMesureSpec, int heightMesureSpec) {
        super.onMeasure(widthMesureSpec, heightMesureSpec);
        if (MeasureSpec.getMode(widthMesureSpec) == MeasureSpec.EXACTLY) {
            scale = getMeasuredWidth() / 519f;
            outline = buildOutline(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private Path buildOutline(int w, int h) {
        Path p = new Path();
        p.moveTo(0, 0);
        // At width 519 the scale is 1, so the sides end 152 pixels above the bottom and the point
        // sits at x 260, 2 pixels above the bottom.
        p.lineTo(0, h - scaleValue(152));
        p.lineTo(scaleValue(260), h - scaleValue(2));
        p.lineTo(w, h - scaleValue(152));
        p.lineTo(w, 0);
        p.close();
        return p;
    }

    private float scaleValue(float original) {
        return original * scale;
    }
}
