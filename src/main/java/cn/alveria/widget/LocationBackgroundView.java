/*
 * Plain view that supplies fade animations for itself. getShowAnim runs alpha from 0 to 1 and
 * getHideAnim from 1 to 0, each over 300 ms on an accelerating curve. Each call builds a new
 * AnimatorSet that the caller must start.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class LocationBackgroundView extends View {
    public LocationBackgroundView(Context context) {
        super(context);
    }

    public LocationBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatorSet getShowAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The nineoldandroids animator finds the property by name, so the "alpha" string must
        // match the view's alpha property exactly.
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhA);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        return animatorSet;
    }

    public AnimatorSet getHideAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Starting from 1 snaps the view to full opacity when the animation begins, so the hide
        // always fades from fully visible even if the view was partly transparent.
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhA);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(300);
        animatorSet.playTogether(objectAnimator);
        return animatorSet;
    }
}
