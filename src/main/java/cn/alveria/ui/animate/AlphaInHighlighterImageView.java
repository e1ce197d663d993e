/*
 * Fades the image in from transparent the first time a bitmap is set, and greys it while pressed.
 * setImageBitmap calls animateView once. That records a start time from
 * Globals.getCurrentOffsetTime, snaps alpha to 0 through hideView, then runs a 0-to-1 alpha
 * animation with a start delay from calculateAnimationDelay and a length from
 * getAnimationDurationMillis. The view's own touch listener puts a grey multiply filter on the
 * image and its background on press, and clears both on release, cancel or outside touch.
 */
package cn.alveria.ui.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.utils.Globals;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AlphaInHighlighterImageView extends ImageView implements
		View.OnTouchListener {
	private static final long DEFAULT_DELAY = 25;
	private static final long DEFAULT_DURATION = 300;
	private static final long INITIALDELAYMILLIS = 50;
	private Animator mAnimator;
	/**
	 * -1 marks that no start time has been recorded yet.
	 */
	private long mAnimationStartMillis = -1;
	private Context mContext;

	public AlphaInHighlighterImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AlphaInHighlighterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public AlphaInHighlighterImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// mAnimator is set on the first call and never cleared, so only the first bitmap fades in
		// and later ones appear at once.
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
		set.setDuration(0);
		set.start();
	}

	@SuppressLint("NewApi")
	private long calculateAnimationDelay() {
		// The delay lasts until INITIALDELAYMILLIS after the recorded start: start 1000 and now
		// 1020 give 30 ms, while now 1080 gives -30, which is clamped to 0.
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

	private void init() {
		// Being clickable lets the view keep receiving the touch stream after ACTION_DOWN, so the
		// release reaches onTouch and the grey filter is cleared.
		setClickable(true);
		setLongClickable(true);
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(
					Color.GRAY, PorterDuff.Mode.MULTIPLY);
			setColorFilter(greyFilter);
			Drawable bg = getBackground();
			if (bg != null) {
				bg.setColorFilter(greyFilter);
			}
		} else if (e.getAction() == MotionEvent.ACTION_UP
				|| e.getAction() == MotionEvent.ACTION_CANCEL
				|| e.getAction() == MotionEvent.ACTION_OUTSIDE) {
			clearColorFilter();
			Drawable bg = getBackground();
			if (bg != null) {
				bg.clearColorFilter();
			}
		}
		// Returning false leaves the event to the view's own click and long-click handling.
		return false;
	}
}
