package cn.alveria.widget.common;

import android.view.MotionEvent;
import android.view.View;

import cn.alveria.util.KeyboardUtil;

/**
 * Whether a touch falls inside a view, for screens that close the keyboard or a search on a touch
 * elsewhere.
 */
public class TouchHelper {

    public static boolean isTouchInView(View view, MotionEvent event) {
        return KeyboardUtil.isTouchOnView(view, event);
    }

    public static boolean isTouchInside(View view, MotionEvent event) {
        return KeyboardUtil.isTouchOnView(view, event);
    }
}
