/*
 * Gives items of a linear list fixed offsets: leadingSpacing before the first item,
 * trailingSpacing after every item, and crossSpacing on both sides across the scroll axis.
 * Orientation and the reverse flag come from a LinearLayoutManager or are passed in directly.
 */
package cn.alveria.widget.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView items之间的边距
 */
public class LinearSpacingItemDecoration implements ItemOffsetProvider {

    private int orientation;
    private boolean reverseLayout;
    private int leadingSpacing;
    private int crossSpacing;
    private int trailingSpacing;

    /**
     * 边距策略
     *
     * @param spacing 所有方向边距一致
     */
    public LinearSpacingItemDecoration(LinearLayoutManager layoutManager, int spacing) {
        captureLayoutSettings(layoutManager);
        // Example: spacing 8 in a vertical list gives item 0 top 8 and bottom 8, and later items
        // bottom 8 only, so every gap is 8.
        this.leadingSpacing = this.crossSpacing = this.trailingSpacing = spacing;
    }

    /**
     * 边距策略
     *
     * @param leadingSpacing 起始边距
     * @param crossSpacing   两侧边距
     * @param trailingSpacing 结束边距
     */
    public LinearSpacingItemDecoration(LinearLayoutManager layoutManager,
                                       int leadingSpacing, int crossSpacing, int trailingSpacing) {
        captureLayoutSettings(layoutManager);
        this.leadingSpacing = leadingSpacing;
        this.crossSpacing = crossSpacing;
        this.trailingSpacing = trailingSpacing;
    }


    /**
     * Skips the layout manager check; orientation must equal one of the LinearLayoutManager
     * constants, or getItemOffsets sets nothing.
     */
    public LinearSpacingItemDecoration(int orientation, boolean reverseLayout,
                                       int leadingSpacing, int crossSpacing, int trailingSpacing) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.leadingSpacing = leadingSpacing;
        this.crossSpacing = crossSpacing;
        this.trailingSpacing = trailingSpacing;
    }

    private void captureLayoutSettings(LinearLayoutManager layoutManager) {
        // Only the exact LinearLayoutManager class passes; subclasses such as GridLayoutManager
        // throw IllegalArgumentException.
        if (!layoutManager.getClass().equals(LinearLayoutManager.class)) {
            throw new IllegalArgumentException("不支持LinearLayoutManager拓展类型");
        }

        reverseLayout = layoutManager.getReverseLayout();
        orientation = layoutManager.getOrientation();
    }

    @Override
    public void getItemOffsets(RecyclerView parent, View view, Rect outRect, int position) {
        // position is the adapter position; NO_POSITION matches neither first-item test and gets
        // only trailing and cross spacing.
        if (orientation == LinearLayoutManager.VERTICAL) {
            applyVerticalOffsets(reverseLayout, outRect, position);
        }

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            applyHorizontalOffsets(reverseLayout, outRect, position);
        }
    }

    private void applyVerticalOffsets(boolean reverseLayout, Rect outRect, int position) {
        if (!reverseLayout) {
            if (position == 0) {
                outRect.top = leadingSpacing;
            }
            outRect.bottom = trailingSpacing;
        } else {
            // With reverseLayout the first item sits at the bottom, so its leading spacing goes
            // below it and trailing spacing goes above each item.
            if (position == 0) {
                outRect.bottom = leadingSpacing;
            }
            outRect.top = trailingSpacing;
        }
        outRect.left = outRect.right = crossSpacing;
    }

    private void applyHorizontalOffsets(boolean reverseLayout, Rect outRect, int position) {
        if (!reverseLayout) {
            if (position == 0) {
                outRect.left = leadingSpacing;
            }
            outRect.right = trailingSpacing;
        } else {
            if (position == 0) {
                outRect.right = leadingSpacing;
            }
            outRect.left = trailingSpacing;
        }
        outRect.top = outRect.bottom = crossSpacing;
    }
}
