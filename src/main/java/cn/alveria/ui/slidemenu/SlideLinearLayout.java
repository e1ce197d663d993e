/*
 * Slides the layout's content by a set distance with a decelerating 1000 ms Scroller animation.
 * expand scrolls from (0,0) to (-mDistanceX, -mDistanceY), and close scrolls back. isAnimationEnd
 * rejects new slides until computeScroll sees the scroller finish. isExpand records which end the
 * last slide targeted.
 */
package cn.alveria.ui.slidemenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlideLinearLayout extends LinearLayout {

	private static final int ANIM_LENGTH_DEFAULT = 1000;
	private boolean isExpand = false;
	/**
	 * This is set false when a slide starts and set true only by computeScroll after the scroller
	 * is done.
	 */
	private boolean isAnimationEnd = true;

	/** context */
	private Context mContext;

	/** Scroller定义 */
	private Scroller mScroller;

	/** 移动距离X */
	private int mDistanceX;
	/** 移动距离Y */
	private int mDistanceY;
	/** 动画加减速 */
	private Interpolator mInterpolator;

	public SlideLinearLayout(Context context) {
		super(context);
		init(context, null);

	}

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SlideLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);

	}

	private void init(Context context, AttributeSet attrs) {
		this.mContext = context;
		mInterpolator = new DecelerateInterpolator();
		mScroller = new Scroller(context, mInterpolator);
	}

	@Override
	public void computeScroll() {
		// Whenever the scroller is idle during a draw, this marks the animation as ended, which
		// lets the next slide begin.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			isAnimationEnd = true;
		}
	}

	/**
	 * This acts only while an animation runs. It jumps back to (0,0) and leaves isExpand
	 * unchanged.
	 */
	public void reset() {
		if (mScroller != null && !mScroller.isFinished()) {
			mScroller.abortAnimation();
			scrollTo(0, 0);
			mScroller.forceFinished(true);
		}
	}

	/**
	 * Toggles between close and expand, and does nothing while an animation is in progress.
	 */
	public void slide() {
		if (isAnimationEnd) {
			if (isExpand) {
				close();
			} else {
				expand();
			}
		}
	}

	public void expand() {
		if (isAnimationEnd) {
			// Negative scroll moves the content toward positive coordinates. For example,
			// mDistanceX 200 shifts it 200 px right. A repeated expand restarts from (0,0).
			mScroller.startScroll(0, 0, -mDistanceX, -mDistanceY, ANIM_LENGTH_DEFAULT);
			invalidate();
			isAnimationEnd = false;
			isExpand = true;
		}
	}

	public void close() {
		if (isAnimationEnd) {
			// This starts at the expanded offset whatever the current scroll is, then returns to
			// (0,0).
			mScroller.startScroll(-mDistanceX, -mDistanceY, mDistanceX, mDistanceY, ANIM_LENGTH_DEFAULT);
			invalidate();
			isAnimationEnd = false;
			isExpand = false;
		}
	}

	/**
	 * Takes effect on the next expand or close, and does not move a slide that is already shown.
	 */
	public void setmDistanceX(int mDistanceX) {
		this.mDistanceX = mDistanceX;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public boolean isAnimationEnd() {
		return isAnimationEnd;
	}

}
