/*
 * Strategy that fills outRect with offsets for one item view at the given adapter position.
 */
package cn.alveria.widget.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemOffsetProvider {

    void getItemOffsets(RecyclerView parent, View view, Rect outRect, int adapterPosition);

}
