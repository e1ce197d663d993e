/*
 * Runs the camera scanning screen. onResume makes a fresh CameraManager and hands the surface to
 * CameraHelper.startPreview, either at once or half a second after surfaceCreated. initCamera
 * opens the driver and creates the CaptureActivityHandler that drives frame decoding, then sets
 * the framing rectangle and the scan-line animation; onPause tears these down. Camera results and
 * album images both end in QrImageDecoder.parse. The torch is switched by a tap, or automatically
 * in the dark until the user first taps. hasSurface and handler are the shared state that keeps
 * starting and stopping in step across lifecycle callbacks.
 */
package cn.alveria.util.zxing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.zxing.camera.CameraManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.zxing.Result;

import dagger.android.AndroidInjection;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Opens the camera and scans QR codes, decoding preview frames on a background thread. A QR code
 * can also be decoded from an image picked from the album.
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    SurfaceView scanPreview;
    View captureOverlay;
    RelativeLayout scanContainer;
    RelativeLayout scanCropView;

    ImageView scanLine;

    TextView openAlbum;
    LinearLayout tipsLayout;
    CircularProgressBar tipsProgress;
    TextView tipsText;
    ImageView flashTipsImage;
    View flashControl;
    TextView flashTips;
    LinearLayout toolbarLayout;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    ToastHelper toaster;
    private SensorManager sensorManager;
    private SensorEventListener lightSensorListener;

    /**
     * Returns the CaptureActivityHandler, which is null after onResume until initCamera creates
     * it, and null again after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private Rect framingRect = null;
    /**
     * True while the preview surface exists; it is set in surfaceCreated and cleared in
     * surfaceDestroyed, and it decides how onResume starts the camera.
     */
    private boolean hasSurface = false;
    /**
     * Set by the first tap on the flash control; after that, the light sensor no longer switches
     * the torch.
     */
    private boolean manualFlashToggled = false;
    /**
     * Main-thread handler used only for the delayed preview start, so that onPause can drop a
     * start that is still pending.
     */
    private final Handler previewHandler = new Handler(Looper.getMainLooper());
    private ObjectAnimator scanLineAnimator;

    @Override protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override protected void initLayout() {
        setContentView(R.layout.activity_capture);
        scanPreview = (SurfaceView) findViewById(R.id.scanPreview);
        captureOverlay = findViewById(R.id.captureOverlay);
        scanContainer = (RelativeLayout) findViewById(R.id.scanContainer);
        scanCropView = (RelativeLayout) findViewById(R.id.scanCropView);
        scanLine = (ImageView) findViewById(R.id.scanLine);
        openAlbum = (TextView) findViewById(R.id.openAlbum);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsProgress = (CircularProgressBar) findViewById(R.id.tipsProgress);
        tipsText = (TextView) findViewById(R.id.tipsText);
        flashTipsImage = (ImageView) findViewById(R.id.flashTipsImage);
        flashControl = findViewById(R.id.flashControl);
        flashTips = (TextView) findViewById(R.id.flashTips);
        toolbarLayout = (LinearLayout) findViewById(R.id.toolbarLayout);
        Window window = getWindow();
        // The screen stays on for the whole scan.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The toolbar and album button are shifted down by the status bar height, which
            // getStatusBarHeight gives as 0 when it cannot read it.
            toolbarLayout.setTranslationY(getStatusBarHeight());
            openAlbum.setTranslationY(getStatusBarHeight());
        }

        updateAlbumVisibility();
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
    }

    private void updateAlbumVisibility() {
        // The album entry is shown only when the caller passed SCAN_ALBUM as true; it is hidden by
        // default.
        boolean enableAlbum = Router.getInstance().paramsOf(this).getBoolean("SCAN_ALBUM", false);
        openAlbum.setVisibility(enableAlbum ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {

    }

    @Override protected void initData() {
        openAlbum.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the album in single-choice mode with the camera off, so the result is
                // expected to hold one picked image.
                Router.getInstance()
                        .createRequest("/album")
                        .putBoolean("ARG_ENABLE_CAMERA", false)
                        .putBoolean("ARG_ENABLE_MULTICHOICE", false)
                        .putString("ARG_TITLE", "选择二维码图片")
                        .start(CaptureActivity.this, new RouteCallback() {
                            @Override public void onSuccess(Object result) {
                                if (result instanceof ActivityResult) {
                                    ActivityResult activityResult = (ActivityResult) result;
                                    // Any other result code or result type does nothing, and so
                                    // does onError.
                                    if (activityResult.getResultCode() == RESULT_OK) {
                                        showTipsLayout();
                                        Intent data = activityResult.getData();
                                        List<MediaItem> list =
                                                data.getParcelableArrayListExtra(
                                                        "RESULT_PHOTO_LIST");
                                        // Only the first picked item is read, and its URI path is
                                        // passed to the decoder as a file path.
                                        final String imagePath = list.get(0).getUri().getPath();
                                        QrImageDecoder.decode(imagePath,
                                                new QrImageDecoder.Callback() {
                                                    @Override public void onDecoded(final String path) {
                                                        // After a one-second delay with the tips layout
                                                        // shown, the string handed to onDecoded is parsed.
                                                        // An empty result shows a toast and keeps the screen
                                                        // open; otherwise the result is returned as RESULT
                                                        // with RESULT_OK and the activity finishes.
                                                        tipsLayout.postDelayed(new Runnable() {
                                                            @Override public void run() {
                                                                tipsLayout.setVisibility(View.GONE);
                                                                String rawResult = QrImageDecoder.parse(path);
                                                                if (TextUtils.isEmpty(rawResult)) {
                                                                    toaster.showLong("未发现图片中的二维码");
                                                                } else {
                                                                    Intent intent = new Intent();
                                                                    intent.putExtra(
                                                                            "RESULT",
                                                                            rawResult);
                                                                    setResult(RESULT_OK, intent);
                                                                    finish();
                                                                }
                                                            }
                                                        }, 1000);
                                                    }
                                                });
                                    }
                                }
                            }

                            @Override public void onError(Throwable error) {

                            }
                        });
            }
        });

        flashControl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The flag is set even when the camera is closed, so any tap ends automatic torch
                // control.
                manualFlashToggled = true;
                if (cameraManager.isOpen()) {
                    if (cameraManager.isTorchOn()) {
                        turnFlashOff();
                    } else {
                        turnFlashOn();
                    }
                }
            }
        });

        // Automatic torch: while no manual tap has happened, each reading below 3.4 lux turns the
        // torch on if the camera is open and the torch is off. For example, 2 lux turns it on and
        // 5 lux does not. The sensor never turns the torch off.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Devices without a light sensor get no listener, which leaves lightSensorListener null.
        if (lightSensor != null) {
            lightSensorListener = new SensorEventListener() {
                @Override public void onSensorChanged(SensorEvent sensorEvent) {
                    float lux = sensorEvent.values[0];
                    if (manualFlashToggled) {
                        // The first reading after a manual tap unregisters this listener for good
                        // and nulls the field.
                        sensorManager.unregisterListener(lightSensorListener);
                        lightSensorListener = null;
                    } else {
                        if (cameraManager.isOpen()
                                && !cameraManager.isTorchOn()
                                && lux < 3.4f) {
                            turnFlashOn();
                        }
                    }
                }

                @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };

            sensorManager.registerListener(lightSensorListener, lightSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * The torch, label text and icon are switched together so that the flash control matches the
     * torch.
     */
    private void turnFlashOn() {
        cameraManager.enableTorch();
        flashTips.setText("轻点关闭");
        flashTipsImage.setImageResource(R.drawable.ic_capture_flash_on);
    }

    private void turnFlashOff() {
        cameraManager.disableTorch();
        flashTips.setText("轻点照亮");
        flashTipsImage.setImageResource(R.drawable.ic_capture_flash_off);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager is made on each resume, because onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(this);

        // Cleared so that initCamera builds a fresh handler for this resume.
        handler = null;

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            CameraHelper.startPreview(this, scanPreview.getHolder());
            // The overlay covering the preview is hidden once the surface has been handed to the
            // preview start.
            captureOverlay.setVisibility(View.GONE);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // The handler is quit before the camera driver closes, so the preview is stopped and the
        // decode thread is told to quit while the camera is still open.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        // Drops a preview start still waiting from surfaceCreated, so that it cannot run after the
        // camera is closed.
        previewHandler.removeCallbacksAndMessages(null);
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        captureOverlay.setVisibility(View.VISIBLE);
        // The callback is kept when the surface exists so that surfaceDestroyed can still clear
        // hasSurface; otherwise it is removed, and onResume adds it again.
        if (!hasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.onDestroy();
        sensorManager.unregisterListener(lightSensorListener);
        super.onDestroy();
    }

    @Override public void surfaceCreated(final SurfaceHolder holder) {
        // A second surfaceCreated while the surface is known to exist does nothing, so the preview
        // is not started twice.
        if (hasSurface) {
            return;
        }
        hasSurface = true;
        // The preview starts 500 ms after the surface appears, and onPause cancels the start if
        // the activity pauses first.
        previewHandler.postDelayed(new Runnable() {
            @Override public void run() {
                CameraHelper.startPreview(CaptureActivity.this, holder);
                captureOverlay.setVisibility(View.GONE);
            }
        }, 500);
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecodeResult(final Result rawResult) {
        // The beep and the tips layout signal the find. After one second the text is parsed and
        // either returned as RESULT with RESULT_OK or, when empty, reported by a toast with the
        // activity left open.
        inactivityTimer.onActivity();
        beepManager.playBeep();
        showTipsLayout();
        tipsLayout.postDelayed(new Runnable() {
            @Override public void run() {
                tipsLayout.setVisibility(View.GONE);
                String resultString = QrImageDecoder.parse(rawResult.getText());
                if (TextUtils.isEmpty(resultString)) {
                    toaster.showLong("识别二维码失败，请重试！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("RESULT", resultString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }, 1000);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void initCamera(SurfaceHolder surfaceHolder) {
        // Fails fast on a null holder, and returns at once when the driver is already open, so a
        // second call per resume does nothing.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (handler == null) {
                // 768: decode mode handed to the decode thread
                handler = new CaptureActivityHandler(this, cameraManager, 768);
            }

            // The framing rect and scan line need the camera resolution and crop view size, so
            // they run only after the driver has opened.
            calculateFramingRect();
            startScanLineAnimation();
        } catch (Exception ioe) {
            showCameraErrorDialog();
        }
    }

    /**
     * The negative button cancels the permission request and the positive button proceeds with it.
     */
    void showCameraPermissionRationale(final PermissionRequest callback) {
        new android.app.AlertDialog.Builder(this).setTitle("使用相机")
                .setMessage("需要访问相机权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                })
                .create()
                .show();
    }

    void showCameraDisabledMessage() {
        toaster.showShort("相机被禁用，请在应用信息-权限-相机”中开启");
    }

    void showCameraErrorDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name))
                .setMessage("相机无法使用")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Returns the crop area in preview coordinates, or null before initCamera has run.
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Scales the crop view's bounds from container pixels to preview pixels, taking the preview
     * width from resolution.y and the height from resolution.x. With resolution 1920x1080,
     * container 720x1280, and the crop at left 120, top 300 after removing the status bar, size
     * 480x480: x = 120*1080/720 = 180, y = 300*1920/1280 = 450, and both sides are 720, giving
     * Rect(180, 450, 900, 1170). Integer division rounds each value down.
     */
    private void calculateFramingRect() {
        int pWidth = cameraManager.getCameraResolution().y;
        int pHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1] - getStatusBarHeight();
        int width = scanCropView.getWidth();
        int height = scanCropView.getHeight();
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        int x = left * pWidth / containerWidth;
        int y = top * pHeight / containerHeight;
        int tw = width * pWidth / containerWidth;
        int th = height * pHeight / containerHeight;

        framingRect = new Rect(x, y, x + tw, y + th);
    }

    /**
     * Reads the status bar height by reflection through the platform's internal dimen resource;
     * any lookup failure is printed and 0 is returned.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fades the tips layout in over 300 ms, making it visible as the fade starts.
     */
    public void showTipsLayout() {
        YoYo.with(Techniques.FadeIn).duration(300).withListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                tipsLayout.setVisibility(View.VISIBLE);
            }
        }).playOn(tipsLayout);
    }

    /**
     * The scan line slides from one crop height above its place down to it over 4.5 s and restarts
     * forever; for example, a 600 px crop moves it from -600 to 0. onPause cancels it.
     */
    private void startScanLineAnimation() {
        int cropHeight = scanCropView.getHeight();
        PropertyValuesHolder translateYPropertyValues =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -cropHeight, 0);

        scanLineAnimator =
                ObjectAnimator.ofPropertyValuesHolder(scanLine, translateYPropertyValues);
        scanLineAnimator.setDuration(4500);
        scanLineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanLineAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanLineAnimator.start();
    }
}
