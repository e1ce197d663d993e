/*
 * A LinearLayoutManager that lets a RecyclerView wrap its content. When width and height are not
 * both exact, onMeasure measures items one by one and sums their sizes along the scroll axis. It
 * takes the cross size from the first item, adds padding and clamps to the given bounds.
 * measureChildAt fills the shared childSize array, which applyDefaultSize seeds and setOrientation
 * clears. When built with a RecyclerView set to IF_CONTENT_SCROLLS, each measure turns overscroll
 * on or off for that view.
 */
package cn.alveria.module.post.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.reflect.Field;

public class WrapContentHeightLinearLayoutManager extends LinearLayoutManager {

    /**
     * Static, so one failed reflective lookup turns the insets reset off for every instance.
     */
    private static boolean reflectionEnabled = true;

    private static Field insetsDirtyField;

    /**
     * Width and height of the last measured item, including margins and decorations. It is kept
     * between calls, so an item that is not measured reuses it.
     */
    private final int[] childSize = new int[2];
    private final Rect decorRect = new Rect();

    private final RecyclerView recyclerView;

    private boolean skipMeasure;

    /**
     * Size in pixels along the scroll axis, assumed before anything has been measured.
     */
    private int defaultSize = 100;

    /**
     * Only IF_CONTENT_SCROLLS, copied from a given RecyclerView, lets onMeasure change the view's
     * mode. The field itself never changes, so the check repeats on every pass.
     */
    private int overScrollMode = View.OVER_SCROLL_ALWAYS;

    public WrapContentHeightLinearLayoutManager(Context context) {
        super(context);
        recyclerView = null;
    }

    public WrapContentHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        recyclerView = null;
    }

    public WrapContentHeightLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        overScrollMode = this.recyclerView.getOverScrollMode();
    }

    public WrapContentHeightLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.recyclerView = recyclerView;
        overScrollMode = this.recyclerView.getOverScrollMode();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        final boolean hasWidthMode = widthMode != MeasureSpec.UNSPECIFIED;
        final boolean hasHeightMode = heightMode != MeasureSpec.UNSPECIFIED;
        final boolean exactlyWidth = widthMode == MeasureSpec.EXACTLY;
        final boolean exactlyHeight = heightMode == MeasureSpec.EXACTLY;

        if (exactlyWidth && exactlyHeight) {
            // in case of exactly width and height, RecyclerView will handle this
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        int width = 0;
        int height = 0;

        final boolean vertical = getOrientation() == VERTICAL;
        applyDefaultSize(widthSize, heightSize, vertical);

        recycler.clear();

        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();

        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!skipMeasure) {
                    // Items at or past stateItemCount are not measured, but childSize still holds the
                    // last measured size, and that size is added again.
                    if (i < stateItemCount) {
                        measureChildAt(recycler, i, widthSize, widthMode, 0, 0, childSize);
                    } else {
                        ignoreItem(i);
                    }
                }
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
                // Example: vertical, AT_MOST 500 and items 200 tall. The totals run 200, 400, then
                // 600, which stops the loop, and after padding the height is clamped to 500. With
                // UNSPECIFIED height, every item is measured.
                if (hasHeightMode && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipMeasure) {
                    if (i < stateItemCount) {
                        measureChildAt(recycler, i, 0, 0, heightSize, heightMode, childSize);
                    } else {
                        ignoreItem(i);
                    }
                }
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
                if (hasWidthMode && width >= widthSize) {
                    break;
                }
            }
        }
        if (exactlyWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidthMode) {
                width = Math.min(width, widthSize);
            }
        }
        if (exactlyHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeightMode) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
        // Content that reaches the bound counts as scrollable, and gets overscroll ALWAYS;
        // otherwise it gets NEVER.
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean beyondBounds = false;
            if (vertical) {
                beyondBounds = hasHeightMode && height >= heightSize;
            } else {
                beyondBounds = hasWidthMode && width >= widthSize;
            }
            recyclerView.setOverScrollMode(beyondBounds ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
    }

    private void applyDefaultSize(int widthSize, int heightSize, boolean vertical) {
        // Fills only an all-zero array, so real sizes from earlier passes are kept. On the first
        // vertical pass, each item is assumed full width and 100 px tall.
        if (childSize[0] != 0 || childSize[1] != 0) {
            return;
        }
        if (vertical) {
            childSize[0] = widthSize;
            childSize[1] = defaultSize;
        } else {
            childSize[0] = defaultSize;
            childSize[1] = heightSize;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // childSize is still null when LinearLayoutManager's constructor calls this before field
        // initializers run. Otherwise an axis change clears the sizes, so the next measure seeds
        // defaults for the new axis.
        if (childSize != null && orientation != getOrientation()) {
            childSize[0] = 0;
            childSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void ignoreItem(int i) {
    }

    private void measureChildAt(RecyclerView.Recycler recycler, int i, int widthSpec,
                                int widthMode, int heightSpec, int heightMode, int[] childSize) {
        View view;
        try {
            // On an out-of-range position childSize keeps its previous value, which the caller
            // then adds again.
            view = recycler.getViewForPosition(i);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();
        final int widthMargin = p.leftMargin + p.rightMargin;
        final int heightMargin = p.topMargin + p.bottomMargin;
        // Marks the cached decoration insets stale so RecyclerView computes them afresh for this
        // view. It is repeated after measuring so the normal layout pass also recomputes them.
        forceInsetsDirty(p);
        calculateItemDecorationsForChild(view, decorRect);
        final int widthDecorations = getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        final int heightDecorations = getTopDecorationHeight(view) + getBottomDecorationHeight(view);
        // In a vertical list the height arrives as size 0 with mode 0, which is UNSPECIFIED, so a
        // child that scrolls vertically is measured at its own height. Padding, margins and
        // decorations are subtracted from the space offered.
        view.measure(
                getChildMeasureSpec(widthSpec, widthMode, widthPadding + widthMargin + widthDecorations, p.width, canScrollHorizontally()),
                getChildMeasureSpec(heightSpec, heightMode, heightPadding + heightMargin + heightDecorations, p.height, canScrollVertically()));

        childSize[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        childSize[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
        forceInsetsDirty(p);
        recycler.recycleView(view);
    }

    private static void forceInsetsDirty(RecyclerView.LayoutParams p) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            // The field is looked up once and cached. A missing field or denied access turns the
            // reset off for good instead of failing.
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(p, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

}
