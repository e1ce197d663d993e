/*
 * Finishes the given activity after five minutes on the main looper unless onActivity restarts the
 * wait. onPause and onDestroy cancel the pending finish, and onResume starts a full new wait.
 */
package cn.alveria.util.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan screen after five minutes without a scan, so the camera does not run on.
 */
final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override public void run() {
            activity.finish();
        }
    };

    InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    void onActivity() {
        // Removing first leaves at most one pending finisher, so each call restarts the five
        // minutes rather than adding another.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    void onResume() {
        onActivity();
    }

    void onPause() {
        handler.removeCallbacks(finisher);
    }

    void onDestroy() {
        handler.removeCallbacks(finisher);
    }
}
