/*
 * Draws a pulsing radar from three child views stacked in a RelativeLayout: two filled circles and
 * a stroked ring. Each child has its own endlessly repeating scale animator, with alpha on the
 * first circle and the ring. getRippleAnim bundles the three so they start together, and the
 * caller starts it. Each child stays invisible until its animator begins.
 */
package cn.alveria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import cn.alveria.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * 定位 雷达
 */
public class RippleLayout extends RelativeLayout {

    /**
     * Base time: every animator runs TOTAL_ANIM_TIME + 500 = 1500 ms per cycle.
     */
    private static final int TOTAL_ANIM_TIME = 1000;

    private CircleView circleView1;
    private CircleView circleView2;
    private RingView ringView;

    public RippleLayout(Context context) {
        super(context);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Children are added as circle1, circle2, then ring, so the ring draws on top. Each fills the
     * layout and squares itself in onMeasure.
     */
    private void init(){
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        circleView1 = new CircleView(this.getContext().getApplicationContext());
        circleView1.setVisibility(INVISIBLE);
        this.addView(circleView1, layoutParams);

        circleView2 = new CircleView(this.getContext().getApplicationContext());
        // Only the second circle is recoloured to white; the first keeps the loading_circle_color
        // default.
        circleView2.setPaintColor(getResources().getColor(R.color.white));
        circleView2.setVisibility(INVISIBLE);
        this.addView(circleView2, layoutParams);

        ringView = new RingView(this.getContext().getApplicationContext());
        ringView.setVisibility(INVISIBLE);
        this.addView(ringView, layoutParams);
    }

    /**
     * The first circle grows from 0.2 to 0.8 scale while fading from 0.6 to 0.4 alpha, over 1500
     * ms, then restarts from the start values.
     */
    private Animator getCircleView1Anim() {
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0.6f, 0.4f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 0.8f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 0.8f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(circleView1, pvhA, pvhX, pvhY);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(TOTAL_ANIM_TIME + 500);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                circleView1.setVisibility(VISIBLE);
            }
        });
        return objectAnimator;
    }

    /**
     * Three values become keyframes at fractions 0, 0.5 and 1. With the accelerating interpolator
     * (fraction about t squared), scale reaches 0.1 near t of 0.707, about 1060 ms, then grows
     * fast to 0.8.
     */
    private Animator getCircleView2Anim() {

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0, 0.1f, 0.8f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0, 0.1f, 0.8f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(circleView2, pvhX, pvhY);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(TOTAL_ANIM_TIME + 500);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                circleView2.setVisibility(VISIBLE);
            }
        });
        return objectAnimator;
    }

    private Animator getRingViewAnim() {

        // Alpha rises to 0.6 by the middle keyframe, about 1060 ms under the accelerating curve,
        // then drops to 0.2 as the ring reaches full scale.
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0.0f, 0.6f, 0.2f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 0.7f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 0.7f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ringView, pvhA, pvhX, pvhY);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(TOTAL_ANIM_TIME + 500);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ringView.setVisibility(VISIBLE);
            }
        });
        return objectAnimator;
    }

    /**
     * Returns an unstarted set. Its children repeat infinitely, so the set never finishes on its
     * own and must be stopped by the caller.
     */
    public Animator getRippleAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(getCircleView1Anim(), getCircleView2Anim(), getRingViewAnim());
        return animatorSet;
    }

    /**
     * Filled circle whose diameter is the smaller measured side.
     */
    private class CircleView extends View {

        private Paint paint;

        private int radius;

        public CircleView(Context context) {
            super(context);
            init();
        }

        public CircleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public void setPaintColor(int color) { paint.setColor(color); }

        private void init() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.loading_circle_color));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the offered size, then uses the smaller side, falling back to the larger if
            // the smaller is 0. For example, 300x200 gives size 200 and radius 100, and 0x200
            // gives 200. It then re-measures as an exact square.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            int childHeightSize = getMeasuredHeight();
            int size = Math.min(childWidthSize, childHeightSize);
            if (size == 0) {
                size = Math.max(childWidthSize, childHeightSize);
            }
            radius = size / 2;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The centre is (radius, radius), so the circle fills the square from the top-left
            // corner.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    /**
     * Ring outline sized the same way as CircleView.
     */
    private class RingView extends View {

        private Paint paint;

        private int radius;

        public RingView(Context context) {
            super(context);
            init();
        }

        public RingView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.loading_ring_color));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            int childHeightSize = getMeasuredHeight();
            int size = Math.min(childWidthSize, childHeightSize);
            if (size == 0) {
                size = Math.max(childWidthSize, childHeightSize);
            }
            radius = size / 2;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Stroke width is 1% of the radius, truncated. A radius of 100 gives 1 px, and any
            // radius under 100 gives 0, which Paint draws as a hairline.
            int strokeWidth = (int) (radius * 0.01f);
            paint.setStrokeWidth(strokeWidth);
            // Shrinks the radius by half the stroke (integer division) so the outer edge stays in
            // bounds. For example, radius 300 gives stroke 3 and a drawn radius of 299.
            canvas.drawCircle(radius, radius, radius - strokeWidth / 2, paint);
        }
    }
}
