/*
 * A RecyclerView grid of image paths whose column count depends on how many images there are. init
 * must run before setData, because init creates the layout manager and adapter that setData
 * reconfigures and refreshes.
 */
package cn.alveria.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * 多图展示
 */
public class MultiImagesView extends RecyclerView {

    private SquareItemGridLayoutManager layoutManager;

    private MultiImagesViewAdapter adapter;

    public MultiImagesView(Context context) {
        super(context);
    }

    public MultiImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns nested scrolling off so the grid scrolls with its parent. It starts at one column
     * until setData picks the count.
     */
    public void init(Activity activity) {
        this.setNestedScrollingEnabled(false);
        layoutManager = new SquareItemGridLayoutManager(this.getContext(), 1);
        this.setLayoutManager(layoutManager);
        adapter = new MultiImagesViewAdapter(activity);
        this.setAdapter(adapter);
    }

    /**
     * Column rule: one image gives 1 column, two or four give 2 (four makes a 2x2 grid), and
     * anything else gives 3, so five images fill two rows of 3. data must not be null.
     */
    public void setData(List<String> data) {

        int spanCount;
        if (data.size() == 1) {
            spanCount = 1;
        } else if (data.size() == 2 || data.size() == 4) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }

        layoutManager.setSpanCount(spanCount);

        adapter.setData(data);

        // A full refresh is needed because the adapter's setData only swaps the list.
        adapter.notifyDataSetChanged();
    }
}
