/*
 * Places the chat RecyclerView inside a CoordinatorLayout by its measured height: a short list
 * sits at the top, a taller one is bottom-aligned 56dp above the parent's bottom, and one at least
 * as tall as the parent is left to the default layout by returning false.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.util.DensityUtil;

@Keep
public class ChatListBehavior extends CoordinatorLayout.Behavior<RecyclerView> {
    public ChatListBehavior() {
    }

    public ChatListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, RecyclerView child,
                                 int layoutDirection) {
        // The 95dp margin sets the top-alignment threshold, e.g. a 1000px parent at density 2
        // gives 810px.
        int parentMinHeight = parent.getBottom() - parent.getTop() - DensityUtil.dp2px(95);
        int childHeight = child.getMeasuredHeight();

        if (childHeight < parentMinHeight) {
            // 顶部对齐
            child.layout(
                    0,
                    0,
                    parent.getWidth(),
                    childHeight);

            return true;
        } else if (childHeight < parent.getMeasuredHeight()) {
            // 距底部 56dp 对齐
            int bottom = parent.getHeight() - DensityUtil.dp2px(56);
            int top = bottom - childHeight;
            child.layout(0, top, parent.getWidth(), bottom);

            return true;
        }
        return false;
    }
}
