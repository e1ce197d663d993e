package cn.alveria.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose items are square: each item is as tall as one column is wide.
 */
public class SquareItemGridLayoutManager extends GridLayoutManager {

    public SquareItemGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / getSpanCount();
        if (columnWidth > 0) {
            lp.height = columnWidth - lp.topMargin - lp.bottomMargin;
        }
        return super.checkLayoutParams(lp);
    }
}
