/*
 * Lays out every child so that it covers this layout while keeping the child's own aspect ratio,
 * like a center-crop. onMeasure first sizes each child from its layout params and then, if the
 * shapes differ, measures it again so that one side matches this layout and the other side
 * overflows. onLayout then centers each child, so any overflow is split evenly past both edges.
 */
package cn.alveria.module.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CenterCropLayout extends ViewGroup {
    public CenterCropLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Sets this layout's own measured size from the incoming specs first, so the parent width
        // and height read below are already known when children are compared against them.
        super.onMeasure(widthSpec, heightSpec);
        int parentHeight = this.getMeasuredHeight();
        int parentWidth = this.getMeasuredWidth();
        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            View child = this.getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Padding passed as 0, so this layout's padding never shrinks the space offered to a
            // child.
            child.measure(
                    getChildMeasureSpec(widthSpec, 0, params.width),
                    getChildMeasureSpec(heightSpec, 0, params.height)
            );
            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();
            // A zero size on either side leaves no ratio to compare, so this child keeps only its
            // first measurement.
            if (parentHeight <= 0 || parentWidth <= 0
                    || childMeasuredWidth <= 0 || childMeasuredHeight <= 0) {
                continue;
            }
            // aspect ratios compared by cross-multiplying
            int childCross = childMeasuredWidth * parentHeight;
            int parentCross = parentWidth * childMeasuredHeight;
            boolean remeasure = false;
            int targetWidth = childMeasuredWidth;
            int targetHeight = childMeasuredHeight;
            // Child relatively taller: match the parent width and let the height overflow. With a
            // 1080x1920 parent and a 100x400 child, 192000 < 432000 gives 1080x4320.
            if (childCross < parentCross) {
                targetWidth = parentWidth;
                // Math.ceil rounds up so the scaled side never ends one pixel short of the parent
                // edge.
                targetHeight = (int) Math.ceil(parentWidth * childMeasuredHeight / ((double) childMeasuredWidth));
                remeasure = true;
            } else if (childCross > parentCross) {
                targetWidth = (int) Math.ceil(parentHeight * childMeasuredWidth / ((double) childMeasuredHeight));
                targetHeight = parentHeight;
                remeasure = true;
            } else if (childMeasuredHeight != parentHeight) {
                targetWidth = parentWidth;
                targetHeight = parentHeight;
                remeasure = true;
            }
            if (remeasure) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
                );
            }
        }
    }

    @Override
    protected void onLayout(boolean canreshOrResoloutionChanged, int left, int top, int right, int bottom) {
        int parentHeight = this.getHeight();
        int parentWidth = this.getWidth();
        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The offsets go negative when the child overflows. For a 1920-wide child in a
            // 1080-wide parent, the left offset is (1080-1920)/2 = -420. Java division truncates
            // toward zero, so an odd overflow loses half a pixel on one side.
            int alignTop = (parentHeight - childHeight) / 2;
            int alignLeft = (parentWidth - childWidth) / 2;
            child.layout(alignLeft, alignTop, alignLeft + childWidth, alignTop + childHeight);
        }
    }
}
