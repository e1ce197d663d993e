/*
 * Shows a loading layout over the area it covers while letting every touch pass through it; each
 * constructor inflates the same layout, so XML and code creation give the same content.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.alveria.R;

public class CommonLoadingView extends FrameLayout {

    /**
     * 构造函数
     */
    public CommonLoadingView(Context context) {
        super(context);
        init();
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is attached directly to this view, so its root becomes this FrameLayout's
        // child and no extra wrapper is needed.
        LayoutInflater.from(getContext().getApplicationContext())
                .inflate(R.layout.common_loading_layout, this, true);
    }

    /**
     * Returning false means neither this view nor its children consume the gesture, so the parent
     * can offer it to views underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
