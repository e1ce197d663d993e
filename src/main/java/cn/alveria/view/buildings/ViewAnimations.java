/*
 * ViewAnimations holds static builders for the entrance clips the building views use. scaleInView,
 * scaleInViewFrom, slideInView and popInView each return an unstarted ObjectAnimator. That
 * animator makes its view visible when it starts and gives it a hardware layer for the run.
 * withTiming then sets the duration, the start delay and an optional extra listener on the same
 * object, so it can go straight into AnimatorSet.playTogether.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

public class ViewAnimations {

    public static Animator withTiming(Animator animator, long duration, long delay) {
        return withTiming(animator, duration, delay, null);
    }

    /**
     * A duration of 0 or less falls back to 1000 ms, and a delay of 0 or less leaves the
     * animator's current delay as it was. For example, withTiming(a, 200, 400) gives a clip that
     * runs from 400 to 600 ms of its set. The listener is added alongside the one the builder
     * installed, so both run.
     */
    public static Animator withTiming(Animator animator, long duration, long delay, AnimatorListenerAdapter listenerAdapter) {
        animator.setDuration(duration > 0 ? duration : 1000);
        if (delay > 0)
            animator.setStartDelay(delay);
        if (listenerAdapter != null)
            animator.addListener(listenerAdapter);
        return animator;
    }

    public static Animator scaleInView(View view) {
        // Scales from 0 with no offset and full alpha throughout, so only the size changes.
        return scaleInViewFrom(view, 0, 0, 1f);
    }

    public static Animator scaleInView(View view, float fromTranslationX, float fromTranslationY) {
        return scaleInViewFrom(view, fromTranslationX, fromTranslationY, 1f);
    }

    public static Animator scaleInViewFrom(View view, float fromTranslationX, float fromTranslationY, float fromAlpha) {
        // Scale grows from 0 to 1 on both axes, while the view moves from the given offset back to
        // its laid-out position. Alpha rises from fromAlpha to 1, so passing 0f adds a fade-in.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromTranslationX, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromTranslationY, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, 1f));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set when the clip starts rather than when it is built, so a clip
                // with a start delay leaves its view as it was until the delay has passed.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd runs after a normal finish and after cancel, so the layer is
                // released either way. Any layer type the view had before is not restored.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        return animator;
    }

    public static Animator slideInView(View view, float fromTranslationX, float fromTranslationY) {
        // Only translation changes, so the view keeps its current scale and alpha while it moves
        // from the offset back to 0.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromTranslationX, 0),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromTranslationY, 0));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        return animator;
    }

    public static Animator popInView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1f));
        // Unlike the other builders, this one accelerates toward full size instead of easing in
        // and out, and it does not move the view.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        return animator;
    }
}
