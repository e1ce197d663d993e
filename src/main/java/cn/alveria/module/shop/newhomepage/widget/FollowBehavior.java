/*
 * CoordinatorLayout behavior that keeps a view directly below the sibling whose id is given by the
 * followId layout attribute. That sibling becomes a dependency; the child is pushed down to its
 * bottom edge after normal layout, and again whenever the sibling moves.
 */
package cn.alveria.module.shop.newhomepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

@Keep
public class FollowBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * -1 means no followId attribute was set, in which case the child depends on nothing.
     */
    private int follow_id = -1;

    public FollowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, cn.alveria.business.AppResources.Styleable.FollowBehaviorLayout);
        follow_id = a.getResourceId(cn.alveria.business.AppResources.Styleable.FollowBehaviorLayout_followId, -1);
        a.recycle();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Only the first dependency is followed.
        List parent_dependencies = parent.getDependencies(child);

        parent.onLayoutChild(child, layoutDirection);

        if (parent_dependencies.size() > 0) {   // if the parent has the dependencies
            View follow = (View) parent_dependencies.get(0);
            int top = follow.getBottom() - child.getTop();  //移动到follow的底部对齐的positon，子view的布局是重叠在follow view的下面的
            // Example: a follow bottom of 300 and a child top of 0 give an offset of 300; a child
            // already at 300 is left alone.
            if (top != 0) {
                ViewCompat.offsetTopAndBottom(child, top); //移动到底部overlap的位置
            }
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.offsetTopAndBottom(child, dependency.getBottom() - child.getTop());
        // Returns true after shifting the child.
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (follow_id == -1) return false;
        int id = dependency.getId();
        // Views without an id report a negative value and can never match.
        if (id < 0) {
            return false;
        }
        return id == follow_id;
    }
}
