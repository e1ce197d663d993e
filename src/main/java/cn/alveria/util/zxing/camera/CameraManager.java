/*
 * Drives the legacy Camera API for the scan screen. openDriver opens the default camera once,
 * picks the preview size closest in area to the screen, turns the display 90 degrees for portrait
 * and attaches the surface. startPreview and stopPreview follow the previewing flag.
 * requestPreviewFrame arms a one-shot callback that posts one frame to a handler, and the torch
 * methods switch flash modes the device supports. The public methods that touch the camera share
 * the instance lock, and closeDriver releases the camera and resets state.
 */
package cn.alveria.util.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for CaptureActivity, runs its portrait preview, hands single preview frames
 * to the decode thread and switches the torch.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Context context;
    /**
     * Null while closed; isOpen and every camera operation check it.
     */
    private Camera camera;
    /**
     * Set by openDriver from the size the camera reports in use, so it is null until the first
     * open.
     */
    private Point cameraResolution;
    private boolean previewing;
    /**
     * Target of the single pending frame; cleared once a frame is delivered or preview stops.
     */
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Calling again while open reuses the camera and only reapplies size, orientation and surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open takes the first back-facing camera and returns null when the device has
            // none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            theCamera.setParameters(parameters);
        }
        // Read back from the camera because the value it applies can differ from the requested
        // one.
        Camera.Size used = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(used.width, used.height);
        // Only the on-screen preview is rotated; frame bytes stay in landscape, which is why
        // getCameraResolution reports landscape sizes.
        theCamera.setDisplayOrientation(90);
        theCamera.setPreviewDisplay(holder);
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Screen area in pixels, compared with each preview size's area.
        int screen = context.getResources().getDisplayMetrics().widthPixels
                * context.getResources().getDisplayMetrics().heightPixels;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // Keeps the size whose area is nearest the screen's, e.g. for 1080x1920 (2,073,600) a
            // 1920x1080 size (difference 0) beats 1280x720 (difference 1,152,000); on a tie the
            // earlier size stays.
            if (Math.abs(size.width * size.height - screen) < Math.abs(best.width * best.height - screen)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // The flag is reset with the camera so a later startPreview after reopening is not
            // skipped.
            previewing = false;
        }
    }

    /** Width (x) and height (y) of the preview frames, in the camera's landscape orientation. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first stops a frame from arriving after preview has
            // stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        // Cleared even when not previewing, so an armed request cannot post to a handler the
        // caller has dropped.
        previewHandler = null;
    }

    /**
     * The next preview frame goes to handler as message what, with the frame bytes as obj and its
     * width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // Ignored when the camera is closed or not previewing, so the decode loop gets no frame
        // until startPreview runs.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override public void onPreviewFrame(byte[] data, Camera camera) {
                    Handler target = previewHandler;
                    Point resolution = cameraResolution;
                    // Clearing the handler means each request posts at most one message, and
                    // stopPreview can cancel delivery by clearing it too.
                    previewHandler = null;
                    if (target != null && resolution != null) {
                        target.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Reports the camera's current flash mode, so it reflects a failed or unsupported switch.
     */
    public synchronized boolean isTorchOn() {
        return camera != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    public synchronized void enableTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void disableTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Called only from the synchronized torch methods; a mode missing from the supported list is
     * silently skipped.
     */
    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
