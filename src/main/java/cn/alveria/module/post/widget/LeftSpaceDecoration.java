/*
 * Item decoration that puts leftSpace pixels before every item except the first, leaving a gap
 * between neighbours in a row.
 */
package cn.alveria.module.post.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LeftSpaceDecoration extends RecyclerView.ItemDecoration {

    private int leftSpace;

    public LeftSpaceDecoration(int leftSpace) {
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter positions above zero receive the offset.
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view whose position
        // is unknown, such as one being removed, so such views get no offset either.
        if (position > 0) {
            outRect.left = leftSpace;
        }
    }
}
