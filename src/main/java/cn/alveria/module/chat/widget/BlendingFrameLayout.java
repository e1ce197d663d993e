/*
 * Draws its children, then erases them wherever a mask drawable from the layout attributes is
 * opaque. The mask is rendered into a bitmap the size of the view. That bitmap is rebuilt lazily
 * in dispatchDraw, only when maskDirty was set by init or by a size change. The hardware layer
 * makes the erase act on the children's pixels alone rather than on what lies beneath the view.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.alveria.R;

public class BlendingFrameLayout extends FrameLayout {

    /**
     * DST_OUT keeps drawn content only where the mask is transparent; partial mask alpha removes
     * content in proportion.
     */
    private Paint maskPaint = new Paint();

    private Bitmap maskBitmap;

    private Drawable maskDrawable;

    /**
     * Set whenever the bitmap must be rebuilt; cleared only in updateMask.
     */
    private boolean maskDirty = false;

    public BlendingFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BlendingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BlendingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            maskDirty = true;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        Paint paint = new Paint();
        // A paint with no xfermode composites the finished layer onto the parent normally.
        paint.setXfermode(null);
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.BlendingFrameLayout);
            // Index 0 is the first attribute of the BlendingFrameLayout styleable. Without attrs
            // or that attribute, no mask is drawn.
            maskDrawable = typedArray.getDrawable(0);
            if (maskDrawable != null) {
                maskDirty = true;
            }
            typedArray.recycle();
        }
    }

    private void updateMask() {
        if (!maskDirty) {
            return;
        }

        maskDirty = false;

        if (maskDrawable == null) {
            maskBitmap = null;
        } else {
            // Sized to the current view, so this needs a laid-out, nonzero size: createBitmap
            // rejects a zero width or height.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas();
            maskCanvas.setBitmap(maskBitmap);
            int maskWidth = maskDrawable.getIntrinsicWidth();
            int maskHeight = maskDrawable.getIntrinsicHeight();
            // A drawable without intrinsic size reports -1 and is stretched over the whole view. A
            // sized one is drawn at its own size from the top-left; for example, a 48x48 mask in a
            // 200x100 view covers only that corner.
            if (maskWidth < 0) {
                maskWidth = getWidth();
            }

            if (maskHeight < 0) {
                maskHeight = getHeight();
            }

            maskDrawable.setBounds(0, 0, maskWidth, maskHeight);
            maskDrawable.draw(maskCanvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the mask subtracts from them.
        super.dispatchDraw(canvas);
        updateMask();
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }
}
