/*
 * A RelativeLayout that prepares shared resources: six drawables, four interpolators, a Random,
 * and one LayoutParams anchored bottom-center and sized from the drink drawable. It also records
 * its measured size on each size change. Within init, loadDrawables must run before the
 * LayoutParams is built, because the item size comes from it.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cn.alveria.R;

import java.util.Random;

public class BubbleLayout extends RelativeLayout {

    /**
     * The drink drawable's intrinsic size, shared by every item through layoutParams.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Refreshed in onSizeChanged from the measured size; zero until the first layout.
     */
    private int parentWidth;
    private int parentHeight;


    private Drawable lipstickDrawable;
    private Drawable cameraDrawable;
    private Drawable iceDrawable;
    private Drawable ballDrawable;
    private Drawable drinkDrawable;
    private Drawable nailDrawable;
    /**
     * Six entries in fixed order, index 0 to 5: drink, ball, ice, camera, lipstick, nail.
     */
    private Drawable[] drawables;

    /**
     * Indices 0 to 3 hold accelerate-decelerate, accelerate, decelerate and linear curves.
     */
    private Interpolator[] interpolators;

    private Random random = new Random();

    /**
     * A single instance built once in init, carrying the item size and the bottom-center rules.
     */
    private LayoutParams layoutParams;

    private boolean animating = false;


    public BubbleLayout(Context context) {
        super(context);
        init();
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        loadDrawables();
        initInterpolators();
        // Reads itemWidth and itemHeight, which stay zero unless loadDrawables has already run.
        layoutParams = new LayoutParams(itemWidth, itemHeight);
        // These two rules together place an item at the horizontal middle of this layout's bottom
        // edge.
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        parentWidth = getMeasuredWidth();
        parentHeight = getMeasuredHeight();
    }

    private void loadDrawables() {
        drinkDrawable = getResources().getDrawable(R.drawable.drink);
        ballDrawable = getResources().getDrawable(R.drawable.ball);
        iceDrawable = getResources().getDrawable(R.drawable.ice);
        cameraDrawable = getResources().getDrawable(R.drawable.camera);
        lipstickDrawable = getResources().getDrawable(R.drawable.lipstick);
        nailDrawable = getResources().getDrawable(R.drawable.nail);

        drawables = new Drawable[6];
        drawables[0] = drinkDrawable;
        drawables[1] = ballDrawable;
        drawables[2] = iceDrawable;
        drawables[3] = cameraDrawable;
        drawables[4] = lipstickDrawable;
        drawables[5] = nailDrawable;

        // Only the first drawable sets the item size; the other five do not affect it.
        itemWidth = drinkDrawable.getIntrinsicWidth();
        itemHeight = drinkDrawable.getIntrinsicHeight();
    }

    private void initInterpolators() {
        interpolators = new Interpolator[4];
        interpolators[0] = new AccelerateDecelerateInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new LinearInterpolator();
    }

}
