/*
 * Gates image saving in WebActivity behind the storage write permission, using
 * PermissionsDispatcher's helpers and two request codes. Code 1 saves a given path, and code 2
 * fetches and saves the activity's current image. Each entry point does one of three things: it
 * acts at once when the permission is held, shows the activity's rationale dialog, or asks the
 * system directly. The activity must forward its permission result to onPermissionResult so the
 * matching branch runs. The path flow keeps its callback in a static field from the request until
 * the result for code 1, which always clears it.
 */
package cn.alveria.module.web.view;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebPermissionHelper {

    /**
     * Both arrays hold the same permission, but each backs its own flow, so each code path checks
     * and requests its own array.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] storagePermissionsForImage = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // request waiting for the result of request code 1
    private static GrantableRequest pendingCallback;

    /**
     * Downloads the image at path at once if storage is already granted. Otherwise it keeps a pending
     * callback so the path can be replayed after the system result for request code 1.
     */
    static void saveWithPermission(WebActivity activity, String path) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.downloadImage(path);
        } else {
            // The callback is stored before asking because the result arrives later in
            // onPermissionResult. A second call before then replaces it, so only the latest path
            // gets saved.
            pendingCallback = new PendingSaveCallback(activity, path);

            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                // The dialog gets the same callback, and its proceed() re-issues the request with
                // code 1.
                activity.showStoragePermissionDialog(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        }
    }

    /**
     * Fetches and saves the image once storage is granted. If it is not granted, it shows the rationale
     * dialog or asks directly with request code 2. Nothing is kept pending for this flow.
     */
    static void requestStoragePermission(WebActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissionsForImage)) {
            activity.fetchAndSaveImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissionsForImage)) {
            activity.showStoragePermissionDialog(new RationaleCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissionsForImage, 2);
        }
    }

    /**
     * Routes the system result back to the flow that asked; any request code other than 1 or 2 is
     * ignored.
     */
    static void onPermissionResult(WebActivity activity, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.showStoragePermissionDenied();
                } else {
                    activity.showSaveImageFailed();
                }
                // Cleared whatever the outcome, so a later grant cannot replay an old path.
                pendingCallback = null;
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.fetchAndSaveImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissionsForImage)) {
                    activity.showStoragePermissionDenied();
                } else {
                    activity.showSaveImageFailed();
                }
                break;
        }

    }

    /**
     * Rationale-dialog callback for the code 2 flow. It holds the activity weakly, so a dialog
     * that outlives the activity neither keeps it alive nor calls into it.
     */
    private static final class RationaleCallback implements PermissionRequest {

        private final WeakReference<WebActivity> activityRef;

        private RationaleCallback(WebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            WebActivity activity = activityRef.get();
            if (activity == null) return;

            ActivityCompat.requestPermissions(
                    activity,
                    storagePermissionsForImage,
                    2);
        }

        @Override
        public void cancel() {
            WebActivity activity = activityRef.get();
            if (activity == null) return;

            activity.showSaveImageFailed();
        }
    }

    /**
     * Carries the path across the permission round trip. grant() is what onPermissionResult calls
     * after code 1 is granted, and every method here does nothing once the activity has been
     * collected.
     */
    private static final class PendingSaveCallback implements GrantableRequest {

        private final WeakReference<WebActivity> activityRef;
        private final String path;

        private PendingSaveCallback(WebActivity activity, String path) {
            activityRef = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        public void proceed() {
            WebActivity activity = activityRef.get();
            if (activity == null) return;

            ActivityCompat.requestPermissions(
                    activity,
                    storagePermissions,
                    1);
        }

        @Override
        public void cancel() {
            WebActivity activity = activityRef.get();
            if (activity == null) return;

            activity.showSaveImageFailed();
        }

        @Override
        public void grant() {
            WebActivity activity = activityRef.get();
            if (activity == null) return;

            activity.downloadImage(path);
        }
    }
}
