/*
 * Builds a horizontal title bar in code. It holds a left button, centre text that takes the spare
 * width, a "more" button and a right button; the last two start hidden. After the children are
 * added, getExtendedViews lets a subclass add or find more views. The setters change these four
 * children, and the "more" and right buttons appear once they get an image or, for the right
 * button, a visibility. fadeOut animates the whole bar and hides it when the animation ends.
 */
package cn.alveria.ui.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;

/**
 * Gen-A title bar: left button (btnLeft), centre text, "more" button and right button (btnRight).
 * Subclasses find their own extra views in getExtendedViews, called once the bar is built.
 */
public class NavBar extends LinearLayout {

	private ImageButton mBtnLeft;
	private TextView mTxtCenter;
	private ImageButton mBtnMore;
	private ImageButton mBtnRight;

	public NavBar(Context context) {
		super(context);
		init(context);
	}

	public NavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mBtnLeft = new ImageButton(context);
		// The ids let other code find the left and right buttons with findViewById.
		mBtnLeft.setId(R.id.btnLeft);
		mTxtCenter = new TextView(context);
		mTxtCenter.setGravity(Gravity.CENTER);
		mBtnMore = new ImageButton(context);
		mBtnMore.setVisibility(GONE);
		mBtnRight = new ImageButton(context);
		mBtnRight.setId(R.id.btnRight);
		mBtnRight.setVisibility(GONE);
		addView(mBtnLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 gives the text all the width the buttons leave.
		addView(mTxtCenter, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mBtnMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mBtnRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Called from the constructor, so in a subclass it runs before that subclass's field
		// initializers and constructor body.
		getExtendedViews(this);
	}

	/**
	 * Does nothing here; subclasses override it.
	 */
	public void getExtendedViews(View contentView) {
	}

	/** Fades the bar out (animation null: a 300 ms alpha fade) and hides it when the fade ends. */
	public void fadeOut(Animation animation, final Animation.AnimationListener listener) {
		if (animation == null) {
			animation = new AlphaAnimation(1f, 0f);
			animation.setDuration(300);
		}
		// Replaces any listener already on a passed animation, and still tells the caller's
		// listener of each event through this wrapper.
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation a) {
				if (listener != null) listener.onAnimationStart(a);
			}
			public void onAnimationRepeat(Animation a) {
				if (listener != null) listener.onAnimationRepeat(a);
			}
			public void onAnimationEnd(Animation a) {
				// The bar is hidden before the caller's onAnimationEnd runs, so that listener
				// already sees it as GONE.
				setVisibility(GONE);
				if (listener != null) listener.onAnimationEnd(a);
			}
		});
		startAnimation(animation);
	}

	public void setLeftOnClickListener(OnClickListener l) {
		mBtnLeft.setOnClickListener(l);
	}

	public void setLeftSrc(int resId) {
		mBtnLeft.setImageResource(resId);
	}

	public void setCenterTxt(CharSequence text) {
		mTxtCenter.setText(text);
	}

	public void setCenterTxt(int resId) {
		mTxtCenter.setText(resId);
	}

	public void setCenterTxtOnClickListener(OnClickListener l) {
		mTxtCenter.setOnClickListener(l);
	}

	public void setBtnMoreOnClickListener(OnClickListener l) {
		mBtnMore.setOnClickListener(l);
	}

	public void setBtnMoreSrc(int resId) {
		mBtnMore.setImageResource(resId);
		// Setting an image is what makes the "more" button visible.
		mBtnMore.setVisibility(VISIBLE);
	}

	public void setRightOnClickListener(OnClickListener l) {
		mBtnRight.setOnClickListener(l);
	}

	public void setRightSrc(int resId) {
		mBtnRight.setImageResource(resId);
		// Giving the right button an image also shows it.
		mBtnRight.setVisibility(VISIBLE);
	}

	public void setRightEnabled(boolean enabled) {
		mBtnRight.setEnabled(enabled);
	}

	/**
	 * Apart from setRightSrc, this is the only way to show the right button, and the only way to
	 * hide it again.
	 */
	public void setBtnRightVisibility(int visibility) {
		mBtnRight.setVisibility(visibility);
	}
}
