/*
 * Runs the camera-permission step before the scan preview. startPreview opens the camera at once
 * when the permission is held. Otherwise it keeps the surface holder in a static field and asks
 * for the permission, first through the activity's rationale dialog when Android says one is due.
 * The activity must forward its permission result to onRequestPermissionsResult, which opens the
 * camera with the kept holder or shows the disabled message.
 */
package cn.alveria.util.zxing;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Asks for the camera permission before CaptureActivity opens the camera (in the shape of a
 * PermissionsDispatcher dispatcher): granted opens it, a needed rationale shows the activity's
 * dialog, a denial shows the activity's message.
 */
final class CameraHelper {

    private static final int REQUEST_CAMERA = 3;
    private static final String[] PERMISSION_CAMERA = new String[] {Manifest.permission.CAMERA};

    /**
     * Shared across all CaptureActivity instances, it holds the holder between the request and its
     * result; a second request before the result replaces it.
     */
    private static SurfaceHolder pendingHolder;

    private CameraHelper() {
    }

    static void startPreview(CaptureActivity target, SurfaceHolder holder) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
            target.initCamera(holder);
        } else {
            pendingHolder = holder;
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA)) {
                target.showCameraPermissionRationale(new CameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Results for other request codes are ignored so the activity can route every permission
     * result here.
     */
    static void onRequestPermissionsResult(CaptureActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        SurfaceHolder holder = pendingHolder;
        // Cleared before use so a later result cannot reopen the camera on a stale surface.
        pendingHolder = null;
        // With no kept holder, a granted result still ends in the disabled message.
        if (PermissionUtils.verifyPermissions(grantResults) && holder != null) {
            target.initCamera(holder);
        } else {
            target.showCameraDisabledMessage();
        }
    }

    /**
     * Passed to the rationale dialog; proceed asks for the permission and cancel shows the denial
     * message.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * The weak reference keeps a pending dialog from holding a finished activity alive; both
         * actions do nothing once it is collected.
         */
        private final WeakReference<CaptureActivity> weakTarget;

        CameraPermissionRequest(CaptureActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override public void proceed() {
            CaptureActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
            }
        }

        @Override public void cancel() {
            CaptureActivity target = weakTarget.get();
            if (target != null) {
                target.showCameraDisabledMessage();
            }
        }
    }
}
