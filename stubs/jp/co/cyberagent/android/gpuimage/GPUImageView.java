// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageView of the GPUImage fork the app was built on: replaces the served 1.4.0 view (the fork adds deleteImage, addCallback and getBitmapWithFilterApplied(listener)) with a GLSurfaceView showing a GPUImage.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

public class GPUImageView extends FrameLayout {
    private final GLSurfaceView glSurfaceView;
    private final GPUImage gpuImage;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new GLSurfaceView(context, attrs);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gpuImage = new GPUImage(context);
        gpuImage.setGLSurfaceView(glSurfaceView);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void deleteImage() {
        gpuImage.deleteImage();
    }

    public void requestRender() {
        glSurfaceView.requestRender();
    }

    /** Adds a callback on the surface the image is drawn on. */
    public void addCallback(SurfaceHolder.Callback callback) {
        glSurfaceView.getHolder().addCallback(callback);
    }

    /** Renders the image with the current filter on a worker thread; the listener gets it on the main thread. */
    public void getBitmapWithFilterApplied(final GPUImage.OnGetFilterdImageListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("gpuimage-capture") {
            @Override
            public void run() {
                final Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetFilterdImage(bitmap);
                    }
                });
            }
        }.start();
    }
}
