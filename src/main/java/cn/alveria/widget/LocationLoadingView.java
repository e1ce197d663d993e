/*
 * Location loading overlay that inflates location_loading into itself and animates it.
 * getLoadingAnim combines an endless spin of the loading image with the ripple animation of the
 * RippleLayout. It builds them once and returns the same set on later calls. getShowAnim and
 * getHideAnim fade the whole overlay in and out over 500 ms, and onLayout keeps the spin centred
 * by moving the pivot to the image's middle after every layout pass.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.alveria.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

public class LocationLoadingView extends FrameLayout {

    private RippleLayout rippleLayout;
    private View loadingView;
    private AnimatorSet loadingAnimator;

    public LocationLoadingView(Context context) {
        super(context);
        init();
    }

    public LocationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout's views directly under this frame, so
        // the findViewById calls right after can reach them.
        LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.location_loading, this, true);
        rippleLayout = (RippleLayout) findViewById(R.id.rippleLayout);
        loadingView = findViewById(R.id.loadingImageView);
    }

    /**
     * The set is cached, so every caller gets the same instance, and stopping it in one place
     * stops it for all.
     */
    public Animator getLoadingAnim() {
        if (loadingAnimator == null) {
            loadingAnimator = new AnimatorSet();

            // Rotating to 359 instead of 360 avoids showing the same angle twice at the loop
            // point, since RESTART jumps straight from the end value back to 0.
            PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("rotation", 0, 359);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingView, pvhA);
            objectAnimator.setDuration(1500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            loadingAnimator.playTogether(objectAnimator);

            // A second playTogether call adds the ripple animation to the same set, so it starts
            // together with the spin.
            loadingAnimator.playTogether(rippleLayout.getRippleAnim());
        }
        return loadingAnimator;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view's size is known only after layout, so the pivot is set here; for a 48 px wide
        // image the pivot x becomes 24.0.
        ViewHelper.setPivotX(loadingView, loadingView.getWidth() / 2.0F);
        ViewHelper.setPivotY(loadingView, loadingView.getHeight() / 2.0F);
    }

    public AnimatorSet getShowAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhA);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(500);
        animatorSet.playTogether(objectAnimator);
        return animatorSet;
    }

    public AnimatorSet getHideAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhA);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(500);
        animatorSet.playTogether(objectAnimator);
        return animatorSet;
    }
}
