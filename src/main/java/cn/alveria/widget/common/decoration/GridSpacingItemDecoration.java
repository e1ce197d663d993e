/*
 * Computes item offsets for a plain GridLayoutManager so outer edges get spacing and gaps between
 * items get the vertical or horizontal spacing. Layout settings are copied from the layout manager
 * at construction. On the first item with a position, the RecyclerView's padding on the two
 * cross-axis sides grows by edgeOffset once; edge items then take spacing minus edgeOffset, and
 * interior gaps are split into ceil and floor halves. Along the scroll axis, only the first group
 * gets spacing at its leading edge, and every item gets the plain axis spacing after it.
 */
package cn.alveria.widget.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView Items之间的边距
 */
public class GridSpacingItemDecoration implements ItemOffsetProvider {

    /**
     * Never reset, so padding is added only to the first RecyclerView this instance decorates.
     */
    private boolean paddingApplied;
    private boolean reverseLayout;
    private int orientation;
    private int spanCount;
    private int spacing;
    private float verticalSpacing;
    private float horizontalSpacing;
    private int edgeOffset;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * 边距策略
     *
     * @param layoutManager    RecyclerView LayoutManager，主要用于获取布局格式
     * @param spacing          边距
     * @param verticalSpacing  竖直方向边距
     * @param horizontalSpacing 水平方向边距
     */
    public GridSpacingItemDecoration(GridLayoutManager layoutManager,
                                     int spacing, int verticalSpacing, int horizontalSpacing) {
        captureLayoutSettings(layoutManager);

        this.spacing = spacing;
        this.verticalSpacing = (float) verticalSpacing;
        this.horizontalSpacing = (float) horizontalSpacing;
    }

    private void captureLayoutSettings(GridLayoutManager layoutManager) {
        // Compares exact classes, so any GridLayoutManager subclass throws
        // IllegalArgumentException.
        if (!layoutManager.getClass().equals(GridLayoutManager.class)) {
            throw new IllegalArgumentException("不支持GridLayoutManager拓展类型");
        }

        // Values are copied once; later changes to the layout manager's orientation, span count,
        // reverse flag or lookup object are not seen.
        reverseLayout = layoutManager.getReverseLayout();
        orientation = layoutManager.getOrientation();
        spanCount = layoutManager.getSpanCount();
        spanSizeLookup = layoutManager.getSpanSizeLookup();
    }

    @Override
    public void getItemOffsets(RecyclerView parent, View view, Rect outRect, int adapterPosition) {
        // Items without an adapter position keep outRect untouched.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (orientation == GridLayoutManager.VERTICAL) {
            if (!paddingApplied) {
                // Example: spacing 16 and horizontalSpacing 9 give edgeOffset (int)(16 - 4.5) =
                // 11. The first column then gets left 16 - 11 = 5, so its edge totals 16, and two
                // neighbouring columns get right floor(4.5) = 4 plus left ceil(4.5) = 5, a gap of
                // 9.
                edgeOffset = (int) (spacing - horizontalSpacing / 2f);
                paddingApplied = true;
                parent.setPadding(parent.getPaddingLeft() + edgeOffset, parent.getPaddingTop(),
                        parent.getPaddingRight() + edgeOffset, parent.getPaddingBottom());
            }

            applyVerticalGridOffsets(reverseLayout, outRect,
                    isFirstSpan(adapterPosition, spanCount, spanSizeLookup),
                    spanCount, spanSizeLookup.getSpanSize(adapterPosition), spanSizeLookup.getSpanIndex(adapterPosition, spanCount));
        }
        if (orientation == GridLayoutManager.HORIZONTAL) {
            if (!paddingApplied) {
                edgeOffset = (int) (spacing - verticalSpacing / 2f);
                paddingApplied = true;
                parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop() + edgeOffset,
                        parent.getPaddingRight(), parent.getPaddingBottom() + edgeOffset);
            }

            applyHorizontalGridOffsets(reverseLayout, outRect,
                    isFirstSpan(adapterPosition, spanCount, spanSizeLookup),
                    spanCount, spanSizeLookup.getSpanSize(adapterPosition), spanSizeLookup.getSpanIndex(adapterPosition, spanCount));
        }
    }

    /**
     * 判断Item是否属于第一组span
     *
     * @param adapterPosition adapter position
     * @param spanCount       span count
     * @param spanSizeLookup  span size lookup
     * @return 是否属于第一组
     */
    private boolean isFirstSpan(int adapterPosition, int spanCount,
                                GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        // Group index 0 is the first row in a vertical grid or the first column in a horizontal
        // one.
        return spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount) == 0;
    }

    private void applyVerticalGridOffsets(boolean reverseLayout, Rect outRect,
                                          boolean firstSpan, int spanCount, int spanSize, int spanIndex) {
        if (!reverseLayout) {
            // Only the first row gets spacing on its leading side; every row gets verticalSpacing
            // after it, which forms the gap to the next row and the trailing edge of the last.
            if (firstSpan) {
                outRect.top = spacing;
            }
            outRect.bottom = (int) verticalSpacing;
        } else {
            if (firstSpan) {
                outRect.bottom = spacing;
            }
            outRect.top = (int) verticalSpacing;
        }

        // An item spanning all columns takes the edge value on both sides.
        if (spanCount == spanSize) {
            outRect.left = spacing - edgeOffset;
            outRect.right = spacing - edgeOffset;
        } else if (spanIndex == 0) {
            outRect.left = spacing - edgeOffset;
            outRect.right = (int) Math.floor(horizontalSpacing / 2f);
        } else if (spanIndex == spanCount - 1) {
            outRect.left = (int) Math.ceil(horizontalSpacing / 2f);
            outRect.right = spacing - edgeOffset;
        } else {
            outRect.left = (int) Math.ceil(horizontalSpacing / 2f);
            outRect.right = (int) Math.floor(horizontalSpacing / 2f);
        }
    }

    /**
     * Mirrors applyVerticalGridOffsets with axes swapped: columns run along the scroll axis and
     * rows split verticalSpacing.
     */
    private void applyHorizontalGridOffsets(boolean reverseLayout, Rect outRect,
                                            boolean firstSpan, int spanCount, int spanSize, int spanIndex) {
        if (!reverseLayout) {
            if (firstSpan) {
                outRect.left = spacing;
            }
            outRect.right = (int) horizontalSpacing;
        } else {
            if (firstSpan) {
                outRect.right = spacing;
            }
            outRect.left = (int) horizontalSpacing;
        }

        if (spanCount == spanSize) {
            outRect.top = spacing - edgeOffset;
            outRect.bottom = spacing - edgeOffset;
        } else if (spanIndex == 0) {
            outRect.top = spacing - edgeOffset;
            outRect.bottom = (int) Math.floor(verticalSpacing / 2f);
        } else if (spanIndex == spanCount - 1) {
            outRect.top = (int) Math.ceil(verticalSpacing / 2f);
            outRect.bottom = spacing - edgeOffset;
        } else {
            outRect.top = (int) Math.ceil(verticalSpacing / 2f);
            outRect.bottom = (int) Math.floor(verticalSpacing / 2f);
        }
    }
}
