package cn.alveria.utils.progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds at most one dialog; a second show dismisses the first before replacing the reference.
 */
public class ProgressHelper {
    private static ProgressDialog progressDialog;

    public static void show(Activity activity, String title, String message, boolean indeterminate, boolean cancelable) {
        // Skipped for a finishing activity, since a dialog cannot attach to a closing window.
        if (activity == null || activity.isFinishing()) return;
        cancel();
        progressDialog = ProgressDialog.show(activity, title, message, indeterminate, cancelable);
        progressDialog.show();
    }

    public static void cancel() {
        // The reference is released even if the dialog was already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
    }
}
