/*
 * Item decoration that puts topSpace pixels above every item except the first, leaving a gap
 * between stacked items.
 */
package cn.alveria.module.post.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;

    public TopSpaceDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION (-1), returned for a view whose position is unknown, also fails this test,
        // so such a view gets no top offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = topSpace;
        }
    }
}
