package cn.alveria.widget.emoji;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid whose height follows its rows, so a grid inside a pager or panel is only as tall as its
 * content.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
