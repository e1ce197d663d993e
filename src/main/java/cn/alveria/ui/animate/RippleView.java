/*
 * Loops an expanding, fading image while the view is attached. Each cycle scales the drawable from
 * 0 to 0.9 on both axes while alpha falls from 0.4 to 0, over LOOP_TIME with deceleration, and the
 * end listener builds the next cycle. Detaching sets a flag and cancels the current set, and
 * reattaching starts a fresh one. onMeasure squares the view to its smaller side when either spec
 * is exact.
 */
package cn.alveria.ui.animate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.alveria.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Image that expands from nothing while fading out, restarting every LOOP_TIME while attached.
 */
public class RippleView extends ImageView {
	private int oldWidthMeasureSpec, oldHeightMeasureSpec;
	private AnimatorSet currentAnims;
	private boolean detached;
	/**
	 * Length of one cycle in ms, shared by all three animations.
	 */
	private final int LOOP_TIME = 5000;

	public RippleView(Context context) {
		super(context);
		init(context);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setImageResource(R.drawable.circle_blue);
		initAnim();
	}

	private void initAnim() {
		AnimatorSet anims = getAnimSet();
		setListener(anims);
		currentAnims = anims;
		anims.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first attach skips this because init already started the loop.
		if (detached) {
			detached = false;
			initAnim();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The flag is set before cancel because cancelling also fires onAnimationEnd, which must
		// then return instead of starting a new cycle.
		detached = true;
		if (currentAnims != null) {
			currentAnims.cancel();
		}
		super.onDetachedFromWindow();
	}

	private AnimatorSet getAnimSet() {
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "alpha", 0.4f, 0f)
				.setDuration(LOOP_TIME);
		anim1.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, "scaleX", 0f, 0.9f)
				.setDuration(LOOP_TIME);
		anim2.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator anim3 = ObjectAnimator.ofFloat(this, "scaleY", 0f, 0.9f)
				.setDuration(LOOP_TIME);
		anim3.setInterpolator(new DecelerateInterpolator());
		AnimatorSet anims = new AnimatorSet();
		anims.playTogether(anim1, anim2, anim3);
		return anims;
	}

	private void setListener(AnimatorSet animSet) {
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A new set is built each cycle and given this same listener, so the loop never
				// ends while the view is attached.
				if (detached) {
					return;
				}
				AnimatorSet anims = getAnimSet();
				anims.addListener(this);
				currentAnims = anims;
				anims.start();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The latest spec pair is recorded; every pair, repeated or not, is squared.
		if (oldWidthMeasureSpec != widthMeasureSpec
				|| oldHeightMeasureSpec != heightMeasureSpec) {
			oldWidthMeasureSpec = widthMeasureSpec;
			oldHeightMeasureSpec = heightMeasureSpec;
		}
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				|| MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Width 300 and height 500, with either spec exact, give 300 by 300: the larger side's
			// whole spec, mode included, is replaced by the smaller side's.
			if (width < height) {
				heightMeasureSpec = widthMeasureSpec;
			} else if (width > height) {
				widthMeasureSpec = heightMeasureSpec;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
