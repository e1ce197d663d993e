/*
 * Linear layout whose height is capped by a maxHeight read from XML or set in code; a cap of zero
 * or less leaves the parent's height spec untouched.
 */
package cn.alveria.module.guangguang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.alveria.business.AppResources;

public class MaxHeightLinearLayout extends LinearLayout {

    /**
     * -1 means no cap, and it stays -1 when the attribute is absent or no attributes are given.
     */
    private int maxHeight = -1;

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attr) {
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, AppResources.Styleable.MaxHeightLinearLayout);
            try {
                this.maxHeight = typedArray.getDimensionPixelSize(AppResources.Styleable.MaxHeightLinearLayout_maxHeight, -1);
            } finally {
                // Recycled in finally so the typed array is released even if reading the dimension
                // throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int maxHeight) {
        // A positive cap replaces the parent's height spec with AT_MOST, e.g. a maxHeight of 300
        // lets the children take up to 300 pixels whatever the parent allows.
        int heightSpec = this.maxHeight > 0 ? MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST) : maxHeight;
        super.onMeasure(widthSpec, heightSpec);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }
}
