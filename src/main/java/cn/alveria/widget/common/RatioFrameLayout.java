/*
 * FrameLayout that sizes itself to a fixed width-to-height ratio read from XML or set later. When
 * ratio is positive, onMeasure derives one side from the other: adjustTo 1 computes width from
 * height, and any other value computes height from width. A base side that is not EXACTLY is first
 * measured once by the superclass, and that measured size is used as the base. A ratio of zero
 * measures like a plain FrameLayout.
 */
package cn.alveria.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.alveria.widget.toolbar.R;

/**
 * 宽高比自适应FrameLayout
 */
public class RatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height; 0 or less skips the ratio logic.
     */
    private float ratio;
    private int adjustTo;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 0f;
        adjustTo = 0;
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
            try {
                ratio = a.getFloat(R.styleable.RatioFrameLayout_ratio, 0f);
                adjustTo = a.getInt(R.styleable.RatioFrameLayout_adjustTo, 0);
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
                        // No break: control falls into the EXACTLY case so the measured height
                        // becomes the base.
                        heightMode = MeasureSpec.EXACTLY;
                    case MeasureSpec.EXACTLY:
                        // Example: height 200 and ratio 1.5 give width 300; the cast truncates, so
                        // 201 * 1.5 gives 301.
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
                        // Example: width 300 and ratio 1.5 give height 200; width 301 gives
                        // 200.67, truncated to 200.
                        heightSize = (int) (widthSize / ratio);
                        heightMode = MeasureSpec.EXACTLY;
                }
            }
            // The derived side is always EXACTLY here, and so is the base side, either from the
            // incoming spec or after the first measure.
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
        // Negative values are ignored; 0 is accepted and turns the ratio off. requestLayout then
        // remeasures with the new value.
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
