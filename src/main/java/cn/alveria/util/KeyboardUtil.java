/*
 * Shows or hides the soft keyboard for a view, and tests whether a touch lands on a view, using
 * screen coordinates.
 */
package cn.alveria.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    public static void showKeyboard(Context context, View view) {
        // The view is focused first, since the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token is used, so any attached view in the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeKeybord(View view, Context context) {
        // Same as hideKeyboard, with the arguments in the other order.
        hideKeyboard(context, view);
    }

    /**
     * Whether the touch falls inside the view's area on screen (a hidden view is never touched).
     */
    public static boolean isTouchOnView(View view, MotionEvent ev) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Raw touch coordinates and getLocationOnScreen are both screen pixels. Edges count as
        // inside, so a view at x 100 that is 50 wide covers x from 100 to 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
