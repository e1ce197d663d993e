package cn.alveria.module.guangguang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.alveria.util.common.KeyboardUtils;

/**
 * Frame layout that narrows itself so a horizontal row shows columnCount items and half of the
 * next, hinting that the row scrolls.
 */
public class GuangGuangThemeLayout extends FrameLayout {

    private int columnCount = 3;

    private int gap = 10;


    public GuangGuangThemeLayout(Context context,AttributeSet attr) {
        super(context,attr);
        initGap();
    }

    private void initGap(){
        // The gap is 5 dp converted to pixels, replacing the 10 px default before the first
        // measure.
        gap = KeyboardUtils.dpToPx(getContext(), 5f);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width minus horizontal padding; the parent's mode is ignored.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()-getPaddingRight();
        // Width that fits columnCount items plus half of the next one
        int width = (int) ((availableWidth - gap * columnCount) / (columnCount + 0.5f));
        // EXACTLY makes children measure against the computed width, even when the parent gave an
        // unspecified spec.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
