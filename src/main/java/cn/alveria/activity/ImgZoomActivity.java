/*
 * Lets the user view a photo named in the launching Intent, rotate it in quarter turns and tint it
 * with a colour-matrix filter. In clip mode the user can also pan and pinch-zoom it under a square
 * crop frame; the result is saved, resized and its path returned. onCreate decodes the file, bakes
 * in the EXIF orientation and builds the first scale in the shared matrix. onTouch and CheckView
 * then edit that matrix, while getRectImg, isOnCP and center read it back to find where the
 * picture lies on screen. rotateIndex, kept in step by the rotate button, tells getRectImg and the
 * save path how many counterclockwise quarter turns are applied.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.cache.Cache;
import cn.alveria.utils.img.BitmapDecodeTool;
import cn.alveria.utils.img.ImgHelper;
import cn.alveria.utils.toast.ToastHelper;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 图片裁剪效果
 */
public class ImgZoomActivity extends BaseActivity implements View.OnClickListener, android.view.View.OnTouchListener {

    // 声明一个bitmap
    private Bitmap bmpImage = null;

    private Bitmap bmp_recycle = null;

    /**
     * Output path for the saved image; the save branch of onClick also derives the resized copy's
     * path from it by appending ".cache2".
     */
    private String bitmap_file = Cache.getTmpImgFilePath();

    /** 源图片路径 */
    private String bitmap_src_file = null;

    // 设置图片旋转按钮
    private Button rotate_btn;

    // 显示图片
    private ImageView screenshot_imageView;

    /**
     * Crop-frame overlay; only its width and height are read, and the crop box is taken as a
     * square about as wide as this view, centred vertically.
     */
    private ClipView clipview = null;

    /**
     * Bounds of the drawable, read after setImageBitmap in clip mode; getRectImg multiplies its
     * width and height by the current scale, so it must be set before any touch arrives.
     */
    private Rect rectIV = null;

    /**
     * First filled from the reflected system dimension in getStatusBarHeight, then replaced by the
     * visible-frame top whenever getBarHeight runs at save time; it stays 0 if the lookup fails.
     */
    private int statusBarHeight = 0;

    /**
     * Stays 0 until getBarHeight runs, so the fit-mode height budget computed in onCreate leaves
     * it out.
     */
    private int titleBarHeight = 0;

    /** 图片旋转次数 */
    private int angleInt = 0;

    /** 图片的旋转索引 0 1 2 3 */
    private int rotateIndex = 0;

    /** 显示clipview */
    private boolean mShowClipView = false;

    /** 上边的navibar高度 */
    private int mTopNavibarHeight = 48;

    /** 下边的navibar高度 */
    private int mBottomBarHeight = 50;

    /** 状态栏和Navbar 的高度 */
    private int mBarTotalPixels = 0;

    /** 剩余屏幕总高度 值计算出来= 屏幕高度-状态栏高度-NavBar高度 */
    private int heightPixels = 0;

    /** 图片类型 */
    private int type;

    /**
     * 设置拖动
     */
    Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a gesture starts; each MOVE rebuilds matrix from it, so offsets
     * and scales are measured from the gesture's start and do not pile up frame by frame, and
     * CheckView restores it when a zoom goes too far.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * 动作标志：无 拖动 缩放
     */
    static final int NONE = 0;
    static final int DRAG = 1;// 拖动
    static final int ZOOM = 2;// 缩放

    /**
     * Current gesture state; DRAG and ZOOM are only entered when the touch starts on the picture,
     * and CheckView only adjusts the matrix in those two states.
     */
    int mode = NONE;
    /**
     * 用于记录开始时候的坐标位置
     */
    PointF prev = new PointF();
    /**
     * 两个手指的中点
     */
    PointF mid = new PointF();
    /**
     * 两个手指的开始距离
     */
    float oldDist = 1f;

    /**
     * 最小缩放比
     */
    float minScaleR;

    /**
     * 屏幕的宽度高度
     */
    DisplayMetrics dm;

    /**
     * Reads the extras: type is echoed back on save, the mere presence of zoomview_showclipview
     * selects clip mode, and imgfile is the source path, so the Intent must carry extras.
     * setUpViews must run before any scale is computed because it fills dm. If decoding returns
     * null, a toast is shown and the activity finishes without setting a result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_image_zoom);
        Intent i = getIntent();
        type = i.getExtras().getInt("type");

        // 是否显示 ClipView
        mShowClipView = i.getExtras().containsKey("zoomview_showclipview");

        bitmap_src_file = i.getExtras().getString("imgfile");

        setUpViews();

        getStatusBarHeight();

        setUpListeners();

        bmpImage = BitmapDecodeTool.decodeBitmap(bitmap_src_file, 640, 640,
                1, Bitmap.Config.RGB_565, true);


        // EXIF orientation is baked into the pixels here, so the touch and save code only have to
        // track turns made with the rotate button. A missing tag reads as -1 and leaves angle at
        // 0; an unreadable file is only logged.
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(bitmap_src_file);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (angle != 0 && bmpImage != null) {
            // matrix is borrowed for this rotation only; setScale below replaces its contents. The
            // old bitmap is recycled only when createBitmap returned a different one.
            matrix.setRotate(angle);
            Bitmap rotatebmp = Bitmap
                    .createBitmap(bmpImage, 0, 0, bmpImage.getWidth(), bmpImage.getHeight(), matrix, true);
            if (rotatebmp != null && bmpImage != rotatebmp) {
                bmpImage.recycle();
                bmpImage = rotatebmp;
                System.gc();
            }
        }

        if (bmpImage != null) {
            if (mShowClipView) {
                mBarTotalPixels = statusBarHeight;
                heightPixels = dm.heightPixels - mBarTotalPixels;
                // Clip mode scales so the shorter side of the picture matches the screen width,
                // letting the picture cover the square crop box. Example: width 1080 and a 640x480
                // bitmap give 1080 / 480 = 2.25, a 1440x1080 image.
                float scalew = (float) dm.widthPixels
                        / Math.min(bmpImage.getWidth(), bmpImage.getHeight());
                minScaleR = Math.min(scalew, scalew);
                matrix.setScale(minScaleR, minScaleR);
                screenshot_imageView.setImageBitmap(bmpImage);
                rectIV = screenshot_imageView.getDrawable().getBounds();
                center();
                screenshot_imageView.setImageMatrix(matrix);
                mNavBar.bringToFront();

            } else {
                // 压缩原图宽高
                float scalew = (float) dm.widthPixels / bmpImage.getWidth();

                // 压缩待显示图片的宽高
                mBarTotalPixels = mTopNavibarHeight + mBottomBarHeight + statusBarHeight + titleBarHeight;
                heightPixels = dm.heightPixels - mBarTotalPixels;
                float scaleh = (float) heightPixels / bmpImage.getHeight();


                // Fit mode takes the smaller of the width and height ratios so the whole picture
                // fits between the bars. Example: a 1080x1920 screen with a 72 px status bar gives
                // 48 + 50 + 72 + 0 = 170 and heightPixels 1750; a 640x480 bitmap then gives 1.6875
                // and about 3.65, so 1.6875 is used.
                minScaleR = Math.min(scalew, scaleh);
                matrix.setScale(minScaleR, minScaleR);
                screenshot_imageView.setImageBitmap(bmpImage);
                center();
                screenshot_imageView.setImageMatrix(matrix);
                mNavBar.bringToFront();
            }
        } else {
            ToastHelper.showToast(this, R.string.info_get_photo_error);
            finish();
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 通过反射获取StatusBar高度
     */
    private void getStatusBarHeight() {
        // Looks up the status_bar_height resource id in the platform's internal R$dimen class by
        // reflection and converts it to pixels for this display. Any failure, such as the class or
        // field being absent, is only logged and leaves statusBarHeight as it was.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取titleBar和StatuBar高度
     */
    private void getBarHeight() {


        // The window's visible frame starts below the status bar, so its top is the status bar
        // height; the content view's top minus that is the title bar. The content view's top is
        // only known after layout, which is why this runs just before the screenshot.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        int contenttop = getWindow().findViewById(android.R.id.content).getTop();

        titleBarHeight = contenttop - statusBarHeight;

        Log.v("ImgZoom", "statusBarHeight = "
                + statusBarHeight + ", titleBarHeight = " + titleBarHeight);
    }

    /**
     * Fills dm with the display size that onCreate, center and the screenshot code read, so it
     * must run before any of them.
     */
    private void setUpViews() {
        screenshot_imageView = (ImageView) findViewById(R.id.imageView);
        rotate_btn = (Button) findViewById(R.id.rotate_btn);

        clipview = (ClipView) findViewById(R.id.clipview);
        if (!mShowClipView) {
            clipview.setVisibility(View.GONE);
        } else {
            clipview.setVisibility(View.VISIBLE);
        }
        // 用来获取屏幕的宽度与高度
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenshot_imageView.setImageMatrix(matrix);
    }

    /**
     * Touch and click on the image are only wired in clip mode, so in fit mode the matrix changes
     * only through the rotate button. The activity handles every click in onClick.
     */
    private void setUpListeners() {
        mNavBar.setRightOnClickListener(this);
        mNavBar.setLeftOnClickListener(this);
        rotate_btn.setOnClickListener(this);
        if (mShowClipView) {
            screenshot_imageView.setOnTouchListener(this);
            screenshot_imageView.setOnClickListener(this);
        }

        findViewById(R.id.color_btn_original).setOnClickListener(this);
        findViewById(R.id.color_btn_black_white).setOnClickListener(this);
        findViewById(R.id.color_btn_lomo).setOnClickListener(this);
        findViewById(R.id.color_btn_sweet).setOnClickListener(this);
        findViewById(R.id.color_btn_hdr).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the working bitmap unless the rotation in onCreate already did so.
        if (bmpImage != null && !bmpImage.isRecycled()) {
            bmpImage.recycle();
        }
        if (bmp_recycle != null && !bmp_recycle.isRecycled()) {
            bmp_recycle.recycle();
        }
        System.gc();
    }

    private void reloadImage(Bitmap bmp) {

        // 设置要显示的图片
        screenshot_imageView.setImageBitmap(bmp);

        // 更新图片的大小
        rectIV = screenshot_imageView.getDrawable().getBounds();

        getStatusBarHeight();

        center();

        // 重设图片的位置
        screenshot_imageView.setImageMatrix(matrix);
        screenshot_imageView.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Each button is disabled on entry to drop repeated taps; the rotate and filter branches
        // enable it again at once, while cancel and save leave it disabled because the activity is
        // closing.
        v.setEnabled(false);
        switch (v.getId()) {

            // 图片旋转事件
            case R.id.rotate_btn:

                // 循环 0 1 2 3
                rotateIndex = ++angleInt % 4;

                // angleInt counts every press and rotateIndex keeps it modulo 4, e.g. the fifth
                // press gives 5 % 4 = 1. Each press turns the shown image 90 degrees
                // counterclockwise about the view centre, and savedMatrix gets the same turn so a
                // later gesture starts from a turned base.
                matrix.postRotate(-90, screenshot_imageView.getWidth() / 2,
                        screenshot_imageView.getHeight() / 2);
                savedMatrix.postRotate(-90);
                screenshot_imageView.setImageMatrix(matrix);

                v.setEnabled(true);
                break;

            // 原图
            case R.id.color_btn_original:
                // clearColorFilter removes whichever filter was set; passing the same drawable
                // back to setImageDrawable makes the view refresh.
                screenshot_imageView.getDrawable().clearColorFilter();
                screenshot_imageView.setImageDrawable(screenshot_imageView.getDrawable());
                v.setEnabled(true);
                break;

            // LOMO
            case R.id.color_btn_lomo:
                // Each ColorMatrixColorFilter takes a 4x5 row-major matrix: row n gives output
                // channel R, G, B or A as a weighted sum of the input channels plus the fifth
                // entry as an offset, clamped to 0..255. Here every colour channel is kept and
                // raised by 100. A new filter replaces the previous one rather than stacking on
                // it.
                screenshot_imageView.getDrawable().setColorFilter(
                        new ColorMatrixColorFilter(new float[]{1, 0, 0, 0,
                                100, 0, 1, 0, 0, 100, 0, 0, 1, 0, 100, 0, 0, 0,
                                1, 0}));
                screenshot_imageView.setImageDrawable(screenshot_imageView.getDrawable());
                v.setEnabled(true);
                break;

            // 黑白色
            case R.id.color_btn_black_white:
                // The three colour rows are identical, so R, G and B all become 0.308R + 0.609G +
                // 0.082B and the picture turns grey; alpha is kept.
                screenshot_imageView.getDrawable().setColorFilter(
                        new ColorMatrixColorFilter(new float[]{.308f, .609f,
                                .082f, 0, 0, .308f, .609f, .082f, 0, 0, .308f,
                                .609f, .082f, 0, 0, 0, 0, 0, 1, 0}));
                screenshot_imageView.setImageDrawable(screenshot_imageView.getDrawable());
                v.setEnabled(true);
                break;

            // 甜美色
            case R.id.color_btn_sweet:
                // Each colour channel is multiplied by 5 and lowered by 254: an input of 60 gives
                // 300 - 254 = 46, 50 or less clamps to 0 and 102 or more clamps to 255.
                screenshot_imageView.getDrawable().setColorFilter(
                        new ColorMatrixColorFilter(new float[]{5, 0, 0, 0,
                                -254, 0, 5, 0, 0, -254, 0, 0, 5, 0, -254, 0, 0,
                                0, 1, 0}));
                screenshot_imageView.setImageDrawable(screenshot_imageView.getDrawable());
                v.setEnabled(true);
                break;

            // HDR
            case R.id.color_btn_hdr:
                // Each output channel weights its own input strongly and the other two negatively,
                // then adds 50.8, which widens the gaps between channels and lifts brightness.
                screenshot_imageView.getDrawable().setColorFilter(
                        new ColorMatrixColorFilter(new float[]{3.074f, -1.82f,
                                -.24f, 0, 50.8f, -.92f, 2.171f, -.24f, 0, 50.8f,
                                -.92f, -1.82f, 3.754f, 0, 50.8f, 0, 0, 0, 1, 0}));
                screenshot_imageView.setImageDrawable(screenshot_imageView.getDrawable());

                screenshot_imageView.invalidate();
                v.setEnabled(true);
                break;
            case R.id.btnLeft:
                cancel();
                break;
            // 保存图片
            case R.id.btnRight:
            case R.id.txtRight:

                // 裁剪
                if (mShowClipView) {
                    // Clip mode saves a screenshot of the crop-box area. Fit mode instead redraws
                    // the whole drawable at its intrinsic size and then applies the quarter-turn
                    // rotation chosen with the rotate button.
                    getBitmapFromScreen(bitmap_file);
                } else {
                    Drawable drawdable = this.screenshot_imageView.getDrawable();
                    // The bitmap takes the drawable's intrinsic size, and drawing the drawable
                    // applies its current colour filter, so the saved file carries the chosen tint
                    // but none of the on-screen scale.
                    Bitmap b = Bitmap.createBitmap(drawdable.getIntrinsicWidth(), drawdable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(b);
                    drawdable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawdable.draw(canvas);
                    if (rotateIndex != 0) {
                        Matrix rm = new Matrix();
                        // Applies rotateIndex counterclockwise quarter turns to match the screen,
                        // e.g. index 3 gives -270 degrees; the unrotated bitmap is recycled only
                        // when createBitmap returned a different one.
                        rm.setRotate(-90 * rotateIndex);
                        Bitmap rb = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), rm, true);
                        if (rb != b) {
                            b.recycle();
                            b = rb;
                        }
                    }
                    ImgHelper.saveImage(b, bitmap_file, 100);
                    b.recycle();
                }

                // The saved file is shrunk by ImgHelper.resizeImage with a 640 by 640 bound at
                // quality 92 into a sibling path, and whatever path it returns is put under
                // imgfile, with the original type, on the launching Intent itself.
                String name2 = bitmap_file + ".cache2";
                String result = ImgHelper.resizeImage(bitmap_file, name2, 640, 640, 92);

                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("imgfile", result);
                Intent i = getIntent();
                i.putExtras(bundle);
                setResult(RESULT_OK, i);
                finish();
                break;
        }

    }

    /**
     * 手势的触摸事件处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ImageView view = (ImageView) v;
        // The action is masked so pointer-down and pointer-up events arrive for any pointer index.
        // Every event ends by pushing matrix to the view and running CheckView, so limits are
        // enforced on each move, not only on release.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                prev.set(event.getX(), event.getY());
                // A drag only starts when the finger lands inside the picture's current on-screen
                // rectangle.
                if (isOnCP(event.getX(), event.getY())) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // With mode now NONE, CheckView makes no change here, so the limits come from the
                // calls made while the gesture was still DRAG or ZOOM.
                mode = NONE;
                CheckView(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only if the fingers are more than 10 px apart and the first pointer
                // is on the picture; oldDist is measured once here and every later MOVE scales
                // relative to it.
                oldDist = spacing(event);
                boolean isonpic = isOnCP(event.getX(), event.getY());
                if (oldDist > 10f && isonpic) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The total offset from the down point is applied to the saved matrix, not to
                    // the previous frame's matrix.
                    matrix.postTranslate(event.getX() - prev.x, event.getY()
                            - prev.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // Spans of 20 px or less are ignored. Example: oldDist 100 and newDist 150
                    // scale the saved matrix by 1.5 about the midpoint taken at pointer-down.
                    if (newDist > 20f) {
                        matrix.set(savedMatrix);
                        float tScale = (newDist / oldDist);
                        matrix.postScale(tScale, tScale, mid.x, mid.y);
                    }
                }
                break;

        }
        view.setImageMatrix(matrix);
        CheckView(view);
        return true;
    }

    private float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; it is called only at a second pointer's
        // down or during a zoom.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 两个手指开始的时候中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Stored once when the second finger goes down, so the zoom pivot stays fixed for the
        // whole pinch.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 得到现在图片的矩形
     *
     * @return
     */
    private RectF getRectImg() {
        // Rebuilds the picture's on-screen rectangle from the matrix values: length is the scale
        // whatever quarter turn is applied, since a 90-degree turn moves the scale from p[0] into
        // p[1], and (p[2], p[5]) is where the drawable's origin corner lands. rotateIndex picks
        // which way the sides run from that corner; after one counterclockwise turn the origin
        // sits bottom-left, so the width runs upward and the height to the right.
        float[] p = new float[9];
        matrix.getValues(p);
        float length = Math.max(Math.abs(p[0]), Math.abs(p[1]));
        RectF rectt = null;
        switch (rotateIndex) {
            case 0:
                rectt = new RectF(p[2], p[5], p[2] + rectIV.width() * length,
                        p[5] + rectIV.height() * length);
                break;
            case 1:
                rectt = new RectF(p[2], p[5] - rectIV.width() * length, p[2]
                        + rectIV.height() * length, p[5]);
                break;
            case 2:
                rectt = new RectF(p[2] - rectIV.width() * length, p[5]
                        - rectIV.height() * length, p[2], p[5]);
                break;
            case 3:
                rectt = new RectF(p[2] - rectIV.height() * length, p[5], p[2],
                        p[5] + rectIV.width() * length);
                break;
        }
        return rectt;
    }

    private boolean isOnCP(float evx, float evy) {
        RectF rectt = getRectImg();
        // A null rectangle counts as off the picture.
        if (rectt != null && rectt.contains(evx, evy)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 调整图片的缩放比和拖动后的位置
     *
     * @param view
     */
    private void CheckView(ImageView view) {
        if (view != null) {
            float[] p = new float[9];
            matrix.getValues(p);
            // length is read once, before any snap-back, and serves both zoom checks below.
            float length = Math.max(Math.abs(p[0]), Math.abs(p[1]));
            if (mode == ZOOM) {
                // Zooming below the fit scale snaps back to minScaleR and recentres. The current
                // quarter-turn rotation is then reapplied about the view centre.
                if (length < minScaleR) {
                    matrix.setScale(minScaleR, minScaleR);
                    center();
                    matrix.postRotate(-90 * rotateIndex, screenshot_imageView.getWidth() / 2,
                            screenshot_imageView.getHeight() / 2);
                }
                // A scale above 20 discards the whole pinch step and restores the matrix saved
                // when the gesture began.
                if (length > 20f) {
                    matrix.set(savedMatrix);
                }
            }
            if (mode == DRAG) {// 调整图片不能拖动出CP的偏移
                // Keeps the crop box covered: whenever an edge of the picture has moved inside the
                // matching crop-box edge, the picture is shifted back by the gap. Example: a left
                // edge at 40 against a crop left of 6 moves it by -34.
                RectF rect = getRectImg();
                float l = rect.left;
                float t = rect.top;
                float r = rect.right;
                float b = rect.bottom;
                if (l > getClipLeft()) {
                    matrix.postTranslate(getClipLeft() - l, 0);
                    matrix.set(matrix);
                    view.setImageMatrix(matrix);
                }
                if (t > getClipTop()) {
                    matrix.postTranslate(0, getClipTop() - t);
                    matrix.set(matrix);
                    view.setImageMatrix(matrix);
                }
                if (r < getClipRight()) {
                    matrix.postTranslate(getClipRight() - r, 0);
                    matrix.set(matrix);
                    view.setImageMatrix(matrix);
                }
                if (b < getClipBottom()) {
                    matrix.postTranslate(0, getClipBottom() - b);
                    matrix.set(matrix);
                    view.setImageMatrix(matrix);
                }
            }
        }
    }

    /**
     * 将图片居中显示
     */
    private void center() {
        center(true, true);
    }

    /**
     * 在水平和/或垂直方向上调整图片位置：小于屏幕时居中，否则把露出的空白边移回屏幕边缘。
     *
     * @param horizontal 是否调整水平方向
     * @param vertical   是否调整垂直方向
     */
    protected void center(boolean horizontal, boolean vertical) {
        // Maps the bitmap's bounds through matrix to find where it is drawn, then computes one
        // translation per axis. Vertically the budget is display height minus status bar: a
        // shorter image moves down by half the gap, e.g. (1848 - 1080) / 2 = 384, and a taller one
        // has its top gap or bottom gap closed. Horizontally a narrower image is centred from its
        // current left, e.g. an 800 px image at 0 on a 1080 px screen moves by 140. It needs
        // bmpImage to be non-null.
        RectF rect = new RectF(0, 0, bmpImage.getWidth(), bmpImage.getHeight());
        matrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        if (vertical) {
            int screenHeight = dm.heightPixels - statusBarHeight;
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2;

            } else if (rect.top > 0) {
                deltaY = -rect.top;

            } else if (rect.bottom < screenHeight) {
                deltaY = screenshot_imageView.getHeight() - rect.bottom;

            }
        }

        if (horizontal) {
            int screenWidth = dm.widthPixels;

            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;

            } else if (rect.left > 0) {
                deltaX = -rect.left;

            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;

            }
        }
        matrix.postTranslate(deltaX, deltaY);

        rect = new RectF(0, 0, bmpImage.getWidth(), bmpImage.getHeight());
        matrix.mapRect(rect);
    }

    /**
     * 获取裁减框的最左边
     *
     * @return
     */
    private int getClipLeft() {
        // The crop box sits a fixed 6 px from the left. With the getters below it forms a box as
        // wide as the clip view minus 2 and as tall as the clip view is wide, its top at half the
        // clip view's spare height plus 1; a 1080x1776 clip view gives left 6, top 349, right
        // 1084, bottom 1429.
        return 1 + 5;
    }

    /**
     * 获取裁减框的最上边
     *
     * @return
     */
    private int getClipTop() {
        return (clipview.getHeight() - clipview.getWidth()) / 2 + 1;
    }

    private int getClipWidth() {
        return clipview.getWidth() - 1 - 1;
    }

    private int getClipHeight() {
        return clipview.getWidth();
    }

    private int getClipRight() {
        return getClipLeft() + getClipWidth();
    }

    private int getClipBottom() {
        return getClipTop() + getClipHeight();
    }

    private void getBitmapFromScreen(String filename) {
        // Refreshes the bar heights, cuts the crop area out of the window image and saves it at
        // quality 96; the cut bitmap is recycled once written.
        getBarHeight();
        Bitmap bitmap = takeScreenShot();
        ImgHelper.saveImage(bitmap, filename, 96);
        bitmap.recycle();
    }

    private Bitmap takeScreenShot() {
        final View view = getWindow().getDecorView();
        DisplayMetrics dm = new DisplayMetrics();

        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        getBarHeight();
        int xi;
        int yi;
        int wi;
        int hi;
        // The crop rectangle is in window coordinates, so the status bar height is added to the
        // clip view's top. Example: a 1080x1776 clip view with a 72 px status bar gives x 6, y 348
        // + 72 + 1 = 421, width 1068, height 1070.
        if (mShowClipView) {
            xi = 1 + 5;
            yi = (clipview.getHeight() - clipview.getWidth()) / 2
                    + statusBarHeight + 1;
            wi = clipview.getWidth()
                    - 5 * 2 - 2;
            hi = clipview.getWidth() - 5 * 2;

            Log.v("ImgZoom", "clipview  = " + (clipview.getHeight() - clipview.getWidth())
                    + ", display = " + (display.getHeight() - display.getWidth()) + "y," + yi);
        } else {

            Matrix m2 = screenshot_imageView.getImageMatrix();
            Rect drawableBounds = screenshot_imageView.getDrawable().getBounds();
            float[] p2 = new float[9];
            m2.getValues(p2);
            xi = (int) p2[2];
            yi = (int) p2[5] + statusBarHeight + mTopNavibarHeight;
            wi = (int) (drawableBounds.width() * p2[0]);
            hi = (int) (drawableBounds.height() * p2[0]);

        }

        // The decor view is measured at the full display size and its drawing cache serves as an
        // image of the window, from which createBitmap cuts the crop rectangle; createBitmap
        // throws IllegalArgumentException if that rectangle runs past the cache's edges.
        view.measure(View.MeasureSpec.makeMeasureSpec(display.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                display.getHeight(), View.MeasureSpec.EXACTLY));
        view.setDrawingCacheEnabled(true);
        Bitmap b1 = view.getDrawingCache();

        Bitmap b = Bitmap.createBitmap(b1, xi, yi, wi, hi);
        b1.recycle();
        return b;
    }

}
