package cn.alveria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** A user's finger: touches go through the window to whatever lies under them there. */
public final class Finger {
    private Finger() {
    }

    /** A tap at the centre of the view as the window lays it out; fails when the view has no size there. */
    public static void tap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.isShown()) {
            throw new AssertionError("not shown at a size a finger can tap: " + view);
        }
        float[] centre = centre(view);
        float x = centre[0];
        float y = centre[1];
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger through the window from the middle of the view, up by the distance (px) in the steps, a step each so many ms. */
    public static void drag(View view, int distance, int steps, int stepMillis) {
        float[] centre = centre(view);
        float x = centre[0];
        float y = centre[1];
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - distance * i / (float) steps, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view's centre in the window (px). */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }
}
