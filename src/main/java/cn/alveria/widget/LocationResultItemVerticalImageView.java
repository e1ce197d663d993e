/*
 * ImageView that measures itself as a square, using the smaller side the parent offers.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LocationResultItemVerticalImageView extends ImageView {
    public LocationResultItemVerticalImageView(Context context) {
        super(context);
    }

    public LocationResultItemVerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationResultItemVerticalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int fixSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // getDefaultSize gives 0 for an UNSPECIFIED spec, so the larger side is used when the
        // smaller one is 0. Width 300 and height 0 give a 300 by 300 square, while 300 by 200
        // gives 200 by 200.
        if (fixSize == 0) {
            // 取大的
            fixSize = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        int padding = (int) (fixSize * 0.24);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(fixSize, View.MeasureSpec.EXACTLY);
        // The same EXACTLY spec is passed for width and height, which fixes both sides to fixSize.
        super.onMeasure(widthSpec, widthSpec);
    }
}
