/*
 * Decides, for saving a picked image, opening the gallery and opening the camera, whether to act
 * at once, show a rationale first or ask the system for the permission. Each action uses its own
 * request code, and the activity must pass its permission results to onRequestPermissionsResult,
 * which maps each code to a follow-up action on grant, a hint, or a denial. Saving and opening the
 * gallery check the same storage write permission; only the save flow needs to remember data (the
 * image URI), which it keeps in a static field between the request and the result. The rationale
 * callbacks hold the activity weakly, so a callback that fires after the activity has been
 * collected does nothing.
 */
package cn.alveria.module.album;

import android.Manifest;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/*
 * Checks and requests the runtime permissions needed by AlbumActivity.
 */
final class AlbumPermissions {

    /**
     * These codes must stay distinct and match the cases in onRequestPermissionsResult; results
     * carrying any other code fall through the switch and are ignored.
     */
    private static final int REQUEST_SAVE_PERMISSION = 5;
    private static final int REQUEST_GALLERY_PERMISSION = 6;
    private static final int REQUEST_CAMERA_PERMISSION = 7;

    private static final String[] savePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] galleryPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Used when a gallery rationale is shown: proceed asks the system again under the gallery
     * code, and cancel ends the screen as a storage denial.
     */
    private static final class StoragePermissionCallback implements PermissionRequest {

        private final WeakReference<AlbumActivity> activityRef;

        private StoragePermissionCallback(AlbumActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            AlbumActivity activity = activityRef.get();
            // The activity is held only weakly, so if it has been collected by the time the user
            // answers, the callback is dropped.
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, AlbumPermissions.galleryPermissions, REQUEST_GALLERY_PERMISSION);
        }

        @Override
        public void cancel() {
            AlbumActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showStorageDeniedAndFinish();
        }
    }

    /**
     * Same pattern as the storage callback, but cancelling only marks the camera as unavailable
     * instead of finishing the screen.
     */
    private static final class CameraPermissionCallback implements PermissionRequest {

        private final WeakReference<AlbumActivity> activityRef;

        private CameraPermissionCallback(AlbumActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            AlbumActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, AlbumPermissions.cameraPermissions, REQUEST_CAMERA_PERMISSION);
        }

        @Override
        public void cancel() {
            AlbumActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onCameraUnavailable();
        }
    }

    /**
     * Adds grant on top of proceed and cancel so the remembered URI can be loaded once the save
     * permission arrives; grant is called from onRequestPermissionsResult.
     */
    private static final class UriPermissionCallback implements GrantableRequest {

        private final WeakReference<AlbumActivity> activityRef;
        private final Uri uri;

        private UriPermissionCallback(AlbumActivity activity, Uri uri) {
            activityRef = new WeakReference<>(activity);
            this.uri = uri;
        }

        @Override
        public void proceed() {
            AlbumActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, AlbumPermissions.savePermissions, REQUEST_SAVE_PERMISSION);
        }

        @Override
        public void cancel() {
            AlbumActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showStorageDeniedAndFinish();
        }

        @Override
        public void grant() {
            AlbumActivity activity = activityRef.get();
            if (activity == null) return;
            activity.loadPhotoFromUri(uri);
        }
    }

    /**
     * Static, so it is shared by every activity instance; each saveUri call without permission
     * replaces it, and it is cleared after every save result.
     */
    private static GrantableRequest pendingRequest;

    static void saveUri(AlbumActivity activity, Uri uri) {
        if (PermissionUtils.hasSelfPermissions(activity, savePermissions)) {
            activity.loadPhotoFromUri(uri);
        } else {
            // Stored before choosing between rationale and direct request, because on either path
            // the granted result looks it up here to load the URI.
            pendingRequest = new UriPermissionCallback(activity, uri);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, savePermissions)) {
                activity.showStoragePermissionRationale(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(activity, savePermissions, REQUEST_SAVE_PERMISSION);
            }
        }
    }

    /**
     * No state is saved here: once granted, the result handler simply refreshes the albums.
     */
    static void openGallery(AlbumActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, galleryPermissions)) {
            activity.refreshAlbums();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, galleryPermissions)) {
            activity.showStoragePermissionRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, galleryPermissions, REQUEST_GALLERY_PERMISSION);
        }
    }

    static void openCamera(AlbumActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.launchCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            activity.showCameraPermissionRationale(new CameraPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * For each code: a grant runs the action; a denial after which the system no longer offers a
     * rationale (the user chose not to be asked again) shows a hint; any other denial is treated
     * as refusal.
     */
    static void onRequestPermissionsResult(AlbumActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.refreshAlbums();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, galleryPermissions)) {
                    activity.showAlbumDisabledHint();
                } else {
                    activity.showStorageDeniedAndFinish();
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.launchCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.showCameraPermissionHint();
                } else {
                    activity.onCameraUnavailable();
                }
                break;
            case REQUEST_SAVE_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // If no request is pending, for example because saveUri was not called in this
                    // process, a grant loads nothing.
                    if (pendingRequest != null) pendingRequest.grant();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, savePermissions)) {
                    activity.showAlbumDisabledHint();
                } else {
                    activity.showStorageDeniedAndFinish();
                }
                // Cleared whatever the outcome, so a later grant cannot load an old URI.
                pendingRequest = null;
                break;
        }
    }

}
