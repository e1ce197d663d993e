/*
 * Fades the image in from transparent the first time a bitmap is set. The start time is recorded
 * and alpha is snapped to 0 by a zero-length animation. Then a 0-to-1 alpha animation of
 * getAnimationDurationMillis runs after a start delay from calculateAnimationDelay.
 */
package cn.alveria.ui.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.utils.Globals;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AlphaInImageView extends ImageView {
	private static final long DEFAULT_DELAY = 100;
	private static final long DEFAULT_DURATION = 300;
	private static final long INITIALDELAYMILLIS = 150;
	private Animator mAnimator;
	private long mAnimationStartMillis = -1;

	public AlphaInImageView(Context context) {
		super(context);
	}

	public AlphaInImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaInImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Only the first bitmap animates, since mAnimator stays set afterwards.
		if (mAnimator == null) {
			animateView(this);
		}
	}

	private void animateView(View view) {
		if (mAnimationStartMillis == -1) {
			mAnimationStartMillis = Globals.getCurrentOffsetTime();
		}

		hideView(view);

		mAnimator = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
		mAnimator.setStartDelay(calculateAnimationDelay());
		mAnimator.setDuration(getAnimationDurationMillis());
		mAnimator.start();
	}

	private void hideView(View view) {
		ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator
				.ofFloat(view, "alpha", 0F);
		AnimatorSet set = new AnimatorSet();
		set.play(animator);
		// Zero duration makes the alpha jump to 0, so the view stays invisible through the start
		// delay.
		set.setDuration(0);
		set.start();
	}

	@SuppressLint("NewApi")
	private long calculateAnimationDelay() {
		// The delay lasts until 150 ms after the recorded start: start 2000 and now 2010 give 140
		// ms, and once more than 150 ms have passed the result is clamped to 0.
		long delay = (mAnimationStartMillis + INITIALDELAYMILLIS)
				- Globals.getCurrentOffsetTime();
		return Math.max(0, delay);
	}

	protected long getAnimationDelayMillis() {
		return DEFAULT_DELAY;
	}

	protected long getAnimationDurationMillis() {
		return DEFAULT_DURATION;
	}
}
