/*
 * Positions eight building slots around the centre of a design canvas of 750 by 1334 units, scaled
 * to the view's size; each slot is a container frame with a label frame over it. The frames are
 * looked up by id after inflation, measured to a fixed scaled width, then laid out relative to the
 * centre and padded from per-slot tables. Callers swap slot content through setContainerView and
 * clearContainers. Every table is indexed by slot, 0 to 7.
 */
package cn.alveria.view.buildings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alveria.widget.BuildingResources.BuildingViewIds;

public class BuildingContainersLayout extends ViewGroup {

    private static final int[] containerViewIds = {
            BuildingViewIds.buildingContainer01,
            BuildingViewIds.buildingContainer02,
            BuildingViewIds.buildingContainer03,
            BuildingViewIds.buildingContainer04,
            BuildingViewIds.buildingContainer05,
            BuildingViewIds.buildingContainer06,
            BuildingViewIds.buildingContainer07,
            BuildingViewIds.buildingContainer08
    };
    private static final int[] labelViewIds = {
            BuildingViewIds.buildingLabelContainer01,
            BuildingViewIds.buildingLabelContainer02,
            BuildingViewIds.buildingLabelContainer03,
            BuildingViewIds.buildingLabelContainer04,
            BuildingViewIds.buildingLabelContainer05,
            BuildingViewIds.buildingLabelContainer06,
            BuildingViewIds.buildingLabelContainer07,
            BuildingViewIds.buildingLabelContainer08
    };
    /**
     * Fraction of the slot width left to content: containers use widthFactors and labels use
     * heightFactors, and the rest becomes padding in padContainer and padLabel.
     */
    private static final float widthFactors[] = {0.90f, 0.65f, 0.65f, 0.65f, 0.65f, 0.60f, 0.60f, 0.65f};
    private static final float heightFactors[] = {0.6f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f};
    /**
     * Positions of the rectangle that decide the layouts of view in the respective container
     */
    private static final int[][] containerMargins = {
            // left top right bottom
            {0, 0, 194, 245}, {0, 0, -58, 96}, {0, 0, -58, 395}, {53, 0, 0, 395},
    		{53, 0, 0, 96}, { 1, 0, 0, -160}, {0, 0, -1, -160}, {0, 0, 185, 539}
    };
    /**
     * Per-slot offsets in design units: entry 0 or 2 shifts the padded content sideways, and entry
     * 3 adds to the bottom padding.
     */
    private static final int[][] labelMargins = {
            {0, 0, 0, 0}, {0, 0, -25, -2}, {0, 0, -25, 4}, {-25, 0, 0, 4},
            {-25, 0, 0, -2}, {-60, 0, 0, -30}, {0, 0, -60, -30}, {0, 0, 0, 0}
    };
    /**
     * Filled in onFinishInflate, so the layout must be inflated with all sixteen child ids before
     * any measure, layout or content call.
     */
    FrameLayout[] containers = new FrameLayout[8];
    FrameLayout[] labels = new FrameLayout[8];
    float scaleFactor = 1.0f;

    public BuildingContainersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < 8; i++)
            containers[i] = (FrameLayout) findViewById(containerViewIds[i]);
        for (int i = 0; i < 8; i++)
            labels[i] = (FrameLayout) findViewById(labelViewIds[i]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The larger of the two axis ratios wins, so a 1080x1920 view gives max(1.44, 1.439) =
        // 1.44 and a slot width of scale(398) = 573 pixels.
        final float density = Math.max(
                MeasureSpec.getSize(widthMeasureSpec) / (float) 750,
                MeasureSpec.getSize(heightMeasureSpec) / (float) 1334);
        if (density != scaleFactor) {
            scaleFactor = density;
        }
        measureContainers();
        // The view takes exactly the sizes in the specs, whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private void measureContainers() {
        for (int i = 0; i < 8; i++) measureContainer(i);
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height.
     */
    private void measureContainer(int position) {
        // Width is fixed at 398 scaled units, and height is left to the content.
        containers[position].measure(
                MeasureSpec.makeMeasureSpec((int) scale(398), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        labels[position].measure(
                MeasureSpec.makeMeasureSpec((int) scale(398), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // All slots are placed relative to the view's centre point.
        int l = getMeasuredWidth() / 2, t = getMeasuredHeight() / 2;
        for (int i = 0; i < 8; i++) layoutBuilding(i, l, t);
    }

    /**
     * Layout the container and label view + padding the view content
     */
    private void layoutBuilding(int position, int left, int top) {
        layoutContainer(position, left, top);
        layoutLabel(position);
        padContainer(position);
        padLabel(position);
    }

    private void layoutContainer(int position, int left, int top) {
        FrameLayout container = containers[position];
        final int w = container.getMeasuredWidth(), h = container.getMeasuredHeight();
        // The bottom edge is the centre plus the scaled entry 3. A nonzero left entry anchors the
        // left edge; otherwise a nonzero right entry anchors the right edge; otherwise the left
        // edge sits at the centre. Slot 1, {0,0,-58,96}, gets its right edge 58 units left of
        // centre and its bottom 96 units below it.
        final int b = (int) (top + scale(containerMargins[position][3]));
        final int t = b - h;
        if (containerMargins[position][0] != 0) {
            final int l = (int) (left + scale(containerMargins[position][0]));
            container.layout(l, t, l + w, b);
        } else if (containerMargins[position][2] != 0) {
            final int r = (int) (left + scale(containerMargins[position][2]));
            container.layout(r - w, t, r, b);
        } else {
            container.layout(left, t, w + left, b);
        }
    }

    private void layoutLabel(int position) {
        FrameLayout platform = containers[position];
        FrameLayout label = labels[position];
        // The label spans the container's width and ends 60 scaled units below the container's top
        // for slot 0 and 40 for the others, so it overlaps the container; this reads the
        // container's position, so layoutContainer must run first.
        final int b = (int) (platform.getTop() + scale(position == 0 ? 60 : 40));
        final int t = b - label.getMeasuredHeight();
        label.layout(platform.getLeft(), t, platform.getRight(), b);
    }

    private void padContainer(int position) {
        // Padding is worked out in design units and then scaled. For slot 1, h = 0.35*398/2 = 69
        // and v = 40 - 2 = 38. Its right offset of -25 gives left padding scale(94), right padding
        // scale(44) and bottom padding scale(38).
        final int h = (int) ((1-widthFactors[position])*398/2f);
        final int v = (int) ((1-widthFactors[position])*231/2f) + labelMargins[position][3];
        final int v2 = (int) scale(v);
        if (labelMargins[position][0] != 0) {
            final int l = (int) scale(h + labelMargins[position][0]);
            final int r = (int) scale(h - labelMargins[position][0]);
            containers[position].setPadding(l, 0, r, v2);
        } else if (labelMargins[position][2] != 0) {
            final int r = (int) scale(h + labelMargins[position][2]);
            final int l = (int) scale(h - labelMargins[position][2]);
            containers[position].setPadding(l, 0, r, v2);
        } else {
            final int r = (int) scale(h);
            containers[position].setPadding(r, 0, r, v2);
        }
    }

    private void padLabel(int position) {
        // Same scheme as padContainer, but with heightFactors. Slot 0, with factor 0.6 and no
        // offsets, gets h = 79 and v = 46, which means scale(79) on each side and scale(46) at the
        // bottom.
        final int h = (int) ((1-heightFactors[position])*398/2f);
        final int v = (int) ((1-heightFactors[position])*231/2f) + labelMargins[position][3];
        final int v2 = (int) scale(v);
        if (labelMargins[position][0] != 0) {
            final int l = (int) scale(h + labelMargins[position][0]);
            final int r = (int) scale(h - labelMargins[position][0]);
            labels[position].setPadding(l, 0, r, v2);
        } else if (labelMargins[position][2] != 0) {
            final int r = (int) scale(h + labelMargins[position][2]);
            final int l = (int) scale(h - labelMargins[position][2]);
            labels[position].setPadding(l, 0, r, v2);
        } else {
            final int r = (int) scale(h);
            labels[position].setPadding(r, 0, r, v2);
        }
    }

    public void setContainerView(int position, View view) {
        // Out-of-range positions and null views are ignored; otherwise the view replaces any
        // previous content of the slot and fills the slot's width.
        if (position < 0 || position >= 8) return;
        if (view == null) return;
        containers[position].removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containers[position].addView(view, lp);
    }

    public void clearContainers() {
    	for (int i = 0; i < 8; i++) {
    		containers[i].removeAllViews();
    	}
    }

    private float scale(float original) {
        return original * scaleFactor;
    }

    private void initialize() {
    }
}
