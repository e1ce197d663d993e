// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage of the GPUImage fork the app was built on: replaces the served gpuimage-library 1.4.0 class (whose nested types cannot be added to) with the members the app's GPUImageView uses, plus the fork's OnGetFilterdImageListener; rendering stays with the served GPUImageRenderer and filters.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GPUImage {
    /** How the image fits the view (read by the served GPUImageRenderer). */
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    /** The fork's callback for an image rendered with the current filter. */
    public interface OnGetFilterdImageListener {
        void onGetFilterdImage(Bitmap bitmap);
    }

    private final GPUImageRenderer renderer;
    private final GPUImageFilter filter;
    private GLSurfaceView glSurfaceView;
    private Bitmap currentBitmap;

    public GPUImage(Context context) {
        filter = new GPUImageFilter();
        renderer = new GPUImageRenderer(filter);
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        view.requestRender();
    }

    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        renderer.setImageBitmap(bitmap, false);
        requestRender();
    }

    public void deleteImage() {
        renderer.deleteImage();
        currentBitmap = null;
        requestRender();
    }

    /** The current image rendered off screen with the current filter (null without an image). */
    public Bitmap getBitmapWithFilterApplied() {
        Bitmap bitmap = currentBitmap;
        if (bitmap == null) {
            return null;
        }
        GPUImageRenderer offscreen = new GPUImageRenderer(filter);
        offscreen.setImageBitmap(bitmap, false);
        PixelBuffer buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        buffer.setRenderer(offscreen);
        Bitmap result = buffer.getBitmap();
        offscreen.deleteImage();
        buffer.destroy();
        // The on-screen renderer owns the filter again.
        renderer.setFilter(filter);
        requestRender();
        return result;
    }
}
