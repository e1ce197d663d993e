/*
 * A ViewGroup that sizes itself and every child to a set width to height ratio and places all
 * children at its top-left corner. The width is the smaller of the space offered and the ratio
 * width converted from 96-per-inch units to device pixels.
 */
package cn.alveria.module.shop.issuepost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class WebImageContainer extends ViewGroup {

    private int ratioWidth, ratioHeight;
    private float pixelDensityX, pixelDensityY;

    public WebImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDensity(context);
    }

    private void initDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        pixelDensityX = dm.xdpi;
        pixelDensityY = dm.ydpi;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, ratioWidth 480 at xdpi 320 gives 480 * 320 / 96 = 1600 pixels, so a parent
        // offering 1080 keeps 1080.
        width = Math.min(width, Math.round(ratioWidth * pixelDensityX / 96));
        // Continuing the example, ratioHeight 270 gives 1080 * 270 / 480 = 607.5, rounded to 608.
        int height = Math.round((float) width * ratioHeight / ratioWidth);
        int widthMS = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMS = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Every child gets exact specs equal to the container size, so all children fill it.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.measure(widthMS, heightMS);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // A new layout pass is requested so onMeasure applies the new ratio.
        requestLayout();
    }
}
