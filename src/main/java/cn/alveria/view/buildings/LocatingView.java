/*
 * LocatingView shows a location-search indicator: the locate image bounces, the shadow image
 * shrinks and shifts in step with it, and five expanding rings pulse behind both. initViews
 * inflates the layout and creates the rings once. startLocating builds a single endlessly
 * repeating AnimatorSet on its first call and reuses it afterwards. stopLocating ends that set,
 * and resetLocating also swaps both images from the blue drawables to the grey ones.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import cn.alveria.widget.R;

public class LocatingView extends FrameLayout {

    ImageView locateImage;
    ImageView shadowImage;
    /**
     * Built lazily by the first startLocating call and null until then, which is why stopLocating
     * checks for null.
     */
    Animator locateAnim;

    /**
     * Holds the five ring views in creation order; getLocateAnim reads indexes 0 to 4, so its loop
     * count must match the one in initViews.
     */
    List<View> waveViews = new LinkedList<>();

    public LocatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.locating, this, true);
        locateImage = (ImageView) findViewById(R.id.locateView);
        shadowImage = (ImageView) findViewById(R.id.shadowView);

        waveViews.clear();
        // Each ring is inserted at index 0, so it sits beneath the inflated images and beneath the
        // rings added before it. MATCH_PARENT makes every ring fill this view, and each stays
        // invisible until its animation starts.
        for (int i = 0; i < 5; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.locate_wave);
            view.setVisibility(View.INVISIBLE);
            waveViews.add(view);
            addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private Animator createWaveAnim(final View view) {
        view.setVisibility(View.INVISIBLE);
        view.clearAnimation();
        // Each ring grows from nothing to 1.2 times its size while fading from 0.3 alpha to fully
        // transparent. It does this over 5000 ms at a constant rate and restarts from the
        // beginning forever.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f),
                PropertyValuesHolder.ofFloat("alpha", 0.3f, 0f));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(5000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    private Animator createBounceAnim(final View view) {
        view.clearAnimation();
        // The keyframes 0, -80 and 0 px share one decelerate curve, so the rise is faster than the
        // fall. The interpolated fraction reaches 0.5 at about 29% of the time, which puts the
        // peak near 500 ms of each 1700 ms cycle and leaves about 1200 ms to come down.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", 0f, -80f, 0f));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1700);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    private Animator createDropAnim(final View view) {
        view.clearAnimation();
        // This uses the same 1700 ms length and interpolator as the bounce, and neither has a
        // delay. So the shadow is smallest, at 0.6 scale and shifted 30 px up and left, just as
        // the image is highest.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f, 1f),
                PropertyValuesHolder.ofFloat("translationX", 0f, -30f, 0f),
                PropertyValuesHolder.ofFloat("translationY", 0f, -30f, 0f));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1700);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    private Animator getLocateAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new LinkedList<>();
        for (int i = 0; i < 5; i++) {
            Animator animator = createWaveAnim(waveViews.get(i));
            // Delays of 0, 1000, 2000, 3000 and 4000 ms against a 5000 ms cycle spread the rings
            // one second apart. A start delay applies only before the first run, not between
            // repeats, so the spacing holds.
            animator.setStartDelay(i * 1000);
            animators.add(animator);
        }
        animators.add(createBounceAnim(locateImage));
        animators.add(createDropAnim(shadowImage));
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    public void startLocating() {
        showBlueIcons();
        // One set is kept per view. A set that already exists is ended first, so start() runs it
        // again from its beginning.
        if (locateAnim == null)
            locateAnim = getLocateAnim();
        else
            locateAnim.end();
        locateAnim.start();
    }

    public void stopLocating() {
        if (null != locateAnim) {
            locateAnim.end();
        }
    }

    public void resetLocating() {
        stopLocating();
        showGreyIcons();
    }

    private void showBlueIcons() {
        locateImage.setImageResource(R.drawable.ic_location_search_blue);
        shadowImage.setImageResource(R.drawable.ic_location_search_shadow_blue);
    }

    private void showGreyIcons() {
        locateImage.setImageResource(R.drawable.ic_location_search_grey);
        shadowImage.setImageResource(R.drawable.ic_location_search_shadow_grey);
    }
}
