package cn.alveria.utils.progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds at most one dialog; a second show replaces the reference without dismissing the first.
 */
public class ProgressHelper {
    private static ProgressDialog progressDialog;

    public static void show(Activity activity, String title, String message, boolean indeterminate, boolean cancelable) {
        // Skipped for a finishing activity, since a dialog cannot attach to a closing window.
        if (activity == null || activity.isFinishing()) return;
        progressDialog = ProgressDialog.show(activity, title, message, indeterminate, cancelable);
        progressDialog.show();
    }

    public static void cancel() {
        // The reference is kept if the dialog was already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
