/*
 * Drives a ShopCustomNavView inside a CoordinatorLayout so that it slides up out of view, to a
 * translationY as low as minus its height, and back down as a sibling RecyclerView scrolls
 * vertically. During a nested scroll the view follows half of the combined consumed and unconsumed
 * delta. When scrolling stops, the last direction and how much of the view is showing decide
 * whether it animates fully open or fully hidden. A fling snaps it by direction. The enable flag
 * gates both the start of a scroll and a fling.
 */
package cn.alveria.module.chat.widget.shopnav;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

@Keep
public class ShopCustomNavBehavior extends CoordinatorLayout.Behavior<ShopCustomNavView> {

    /**
     * Measured height of the child, refreshed on each layout; translationY is kept between minus
     * this value and 0.
     */
    private int height;
    /**
     * Last halved scroll delta, kept so onStopNestedScroll knows the final direction.
     */
    private int scrollDy;
    private boolean enable = true;
    private ObjectAnimator animator;

    public ShopCustomNavBehavior() {
        super();
    }

    public ShopCustomNavBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ShopCustomNavView child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ShopCustomNavView child, int layoutDirection) {
        // Returning false leaves the positioning of the child to the CoordinatorLayout.
        height = child.getMeasuredHeight();
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ShopCustomNavView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Reacts only when the scrolling view is at least as tall as the space left beside the
        // nav, the scroll is vertical and the behavior is enabled.
        return target.getHeight() >= coordinatorLayout.getMeasuredHeight() - child.getMeasuredHeight()
                && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0
                && enable;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, ShopCustomNavView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 平滑一下滚动动画
        scrollDy = (dyConsumed + dyUnconsumed) / 2;
        int y = 0;
        // A positive delta moves the view down toward 0; a step that would pass 0 leaves y at its
        // initial 0. Example: translation -10 and delta 20 give 10, which is above 0, so y is 0.
        if (scrollDy > 0) {
            if (child.getTranslationY() + scrollDy <= 0) {
                y = (int) (child.getTranslationY() + scrollDy);
            }
        } else {
            // A negative or zero delta moves the view up and clamps it at minus height. With
            // height 100, translation -90 and delta -20, the sum -110 is not above -100, so y is
            // -100.
            if (child.getTranslationY() + scrollDy > -height) {
                y = (int) (child.getTranslationY() + scrollDy);
            } else {
                y = -height;
            }
        }
        child.setTranslationY(y);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, ShopCustomNavView child, View target) {
        // After a downward delta the view opens if more than a quarter of it shows; otherwise more
        // than three quarters must show. With height 100 and translation -70, the 30 visible
        // pixels pass the first test but not the second.
        if (scrollDy > 0) {
            if (child.getTranslationY() + height > height * 0.25) {
                animChildTo(child, 0);
            } else {
                animChildTo(child, -height);
            }
        } else {
            if (child.getTranslationY() + height > height * 0.75) {
                animChildTo(child, 0);
            } else {
                animChildTo(child, -height);
            }
        }

    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, ShopCustomNavView child, View target, float velocityX, float velocityY) {
        // Same size check as onStartNestedScroll.
        if (!(target.getHeight() >= coordinatorLayout.getMeasuredHeight() - child.getMeasuredHeight())) {
            return false;
        }
        if (!enable) {
            return false;
        }

        // A positive velocityY opens the view, and any other velocity hides it.
        if (velocityY > 0) {
            animChildTo(child, 0);
        } else {
            animChildTo(child, -height);
        }
        // Returning false leaves the fling to the scrolling view itself.
        return false;
    }

    private void animChildTo(final ShopCustomNavView child, int y) {
        if (animator != null) {
            // Cancelling first keeps two animators from driving translationY at the same time.
            animator.cancel();
        }
        if (y == child.getTranslationY()) {
            return;
        }
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, child.getTranslationY(), y);
        animator = ObjectAnimator.ofPropertyValuesHolder(child, propertyValuesHolder);
        animator.setInterpolator(new DecelerateInterpolator());
        // Duration scales with distance, 500 ms for a full height, so moving 25 of 100 pixels
        // takes 125 ms.
        float percent = Math.abs(y - child.getTranslationY()) / (height * 1.0f);
        animator.setDuration((long) (500.f * percent));
        animator.start();
    }

    public boolean isBehaviorEnable() {
        return enable;
    }

    public void setBehaviorEnable(boolean enable) {
        this.enable = enable;
    }
}
