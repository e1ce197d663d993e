/*
 * Frame layout that keeps a 3:2 width-to-height ratio whenever its width is exact, and measures
 * normally otherwise.
 */
package cn.alveria.module.guangguang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GuangGuangAdLayout extends FrameLayout {

    public GuangGuangAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int maxWidth, int maxHeight) {
        int widthMode = MeasureSpec.getMode(maxWidth);
        // With an exact width, the height is fixed to two thirds of it
        if (widthMode == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(maxWidth);
            // Integer math, e.g. a width of 1080 pixels gives 1080 * 2 / 3 = 720 pixels of height.
            int height = width * 2 / 3;
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(maxWidth, heightSpec);
        } else {
            // A wrap or at-most width keeps the parent's height spec as given.
            super.onMeasure(maxWidth, maxHeight);
        }
    }
}
