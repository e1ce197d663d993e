/*
 * ImageView that sizes itself at a fixed 88:107 width-to-height ratio, taking whichever side the
 * parent gives and deriving the other.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LocationResultItemHorizontalImageView extends ImageView {
    public LocationResultItemHorizontalImageView(Context context) {
        super(context);
    }

    public LocationResultItemHorizontalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationResultItemHorizontalImageView(Context context, AttributeSet attrs,
                                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // 统一使用 88:107 的比例
        int fixHeight = getMeasuredHeight();
        int fixWidth = getMeasuredWidth();
        // getDefaultSize gives 0 for an UNSPECIFIED spec. Height is derived from width only when
        // the height is 0; otherwise width follows height. With height 214 the width becomes 214 *
        // 88 / 107 = 176, and with width 88 and height 0 the height becomes 107. Integer division
        // rounds down.
        if (fixHeight == 0) {
            fixHeight = fixWidth * 107 / 88;
        } else {
            fixWidth = fixHeight * 88 / 107;
        }
        int left = (int) (fixWidth * 0.19);
        int top = (int) (fixWidth * 0.19);
        int right = (int) (fixWidth * 0.13);
        int bottom = (int) (fixWidth * 0.36);
        // Both sides are passed as EXACTLY, so the ImageView's own measuring keeps these sizes.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(fixWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(fixHeight, View.MeasureSpec.EXACTLY));
    }
}
