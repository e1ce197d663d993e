/*
 * ImageView that keeps a fixed width-to-height ratio, taken from XML attributes or setRatio. With
 * a positive ratio, onMeasure picks a base side (height when adjustTo is 1, width otherwise),
 * measures once through the superclass if that side is not EXACTLY, and then fixes the other side
 * to the base times or divided by the ratio. With ratio 0 the view measures like a plain
 * ImageView.
 */
package cn.alveria.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.alveria.widget.toolbar.R;

/**
 * 宽高比自适应ImageView
 */
public class RatioImageView extends ImageView {

    /**
     * Width divided by height; values of 0 or less leave measuring unchanged.
     */
    private float ratio;
    private int adjustTo;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 0f;
        adjustTo = 0;
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            try {
                ratio = a.getFloat(R.styleable.RatioImageView_ratio, 0f);
                adjustTo = a.getInt(R.styleable.RatioRelativeLayout_adjustTo, 0);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            if (adjustTo == 1) {
                switch (heightMode) {
                    case MeasureSpec.AT_MOST:
                    case MeasureSpec.UNSPECIFIED:
                        // 尺寸不确定时先测量一次，再按测量结果计算比例
                        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (heightSize * ratio), heightMode),
                                MeasureSpec.makeMeasureSpec(heightSize, heightMode));
                        heightSize = getMeasuredHeight();
                        // Falls through without break so the measured height serves as the base
                        // for the width.
                        heightMode = MeasureSpec.EXACTLY;
                    case MeasureSpec.EXACTLY:
                        // Example: height 300 and ratio 1.5 give width 450; the cast truncates
                        // fractions.
                        widthSize = (int) (heightSize * ratio);
                        widthMode = MeasureSpec.EXACTLY;
                }
            } else {
                switch (widthMode) {
                    case MeasureSpec.UNSPECIFIED:
                    case MeasureSpec.AT_MOST:
                        // 尺寸不确定时先测量一次，再按测量结果计算比例
                        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                                MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), widthMode));
                        widthSize = getMeasuredWidth();
                        widthMode = MeasureSpec.EXACTLY;
                    case MeasureSpec.EXACTLY:
                        // Example: width 450 and ratio 1.5 give height 300; width 100 and ratio 3
                        // give 33.33, truncated to 33.
                        heightSize = (int) (widthSize / ratio);
                        heightMode = MeasureSpec.EXACTLY;
                }
            }
            // Both specs are EXACTLY at this point: the base side came in EXACTLY or was fixed
            // after the first measure.
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                    MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        // Negative values are dropped silently; 0 disables the ratio, and requestLayout applies
        // the change.
        if (ratio < 0) {
            return;
        }
        this.ratio = ratio;
        requestLayout();
    }

    public int getAdjustTo() {
        return adjustTo;
    }
}
