/*
 * Lays a dimmed layer over the activity window and lifts a view into it for a while. show waits
 * for the parent's first layout, reads its screen position and size, and adds a new
 * LocateGuideView to the decor view. The constructor saves the view's parent, index and layout
 * params, moves the view into the overlay and bounces it down. A click on the view's R.id.locate
 * child runs the given listener, hands that listener back to the child, returns the view to its
 * old slot and removes the overlay.
 */
package cn.alveria.ui.animate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import cn.alveria.R;

import com.nineoldandroids.animation.ObjectAnimator;

public class LocateGuideView extends FrameLayout {
	private float x, y, w, h;
	private ViewGroup.LayoutParams oldLpayoutParams;
	private ViewGroup oldParent;
	private int oldIndex;
	private OnClickListener oldOnClickListener;

	public LocateGuideView(final Context context, float x, float y, float w,
			float h, final ViewGroup parent, final View view,
			OnClickListener onClickListener) {
		super(context);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.oldParent = parent;
		// Index and layout params are read before the view is removed, so it can be put back where
		// it was.
		this.oldIndex = parent.indexOfChild(view);
		this.oldLpayoutParams = view.getLayoutParams();
		this.oldOnClickListener = onClickListener;
		init(context, view);
	}

	@SuppressLint("NewApi")
	private void init(Context context, final View view) {
		// Alpha 204 of 255 gives black at about 80% opacity.
		setBackgroundColor(Color.argb(204, 0, 0, 0));
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// swallow clicks so they don't reach the views underneath
			}
		});
		final View locate = view.findViewById(R.id.locate);

		locate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				oldOnClickListener.onClick(locate);
				locate.setOnClickListener(oldOnClickListener);
				moveView(LocateGuideView.this, oldParent, view,
						oldLpayoutParams);
				view.setX(0f);
				view.setY(0f);
				((ViewGroup) ((Activity) getContext()).getWindow()
						.getDecorView()).removeView(LocateGuideView.this);
			}
		});
		moveView(oldParent, this, view, null);
		startAnim(view);
	}

	/**
	 * @param lp
	 *            newview的layoutparams
	 */
	private void moveView(ViewGroup from, ViewGroup to, View newview,
			ViewGroup.LayoutParams lp) {
		if (lp == null) {
			lp = new ViewGroup.LayoutParams((int) w, (int) h);
		}
		from.removeView(newview);
		// Index -1 appends, and only the old parent gets the saved index back.
		to.addView(newview, to == oldParent ? oldIndex : -1, lp);
	}

	public void startAnim(View v) {
		// Drops the view by y, the parent's top on screen, over 1.5 s with a bounce at the end.
		ObjectAnimator anim = ObjectAnimator
				.ofFloat(v, "translationY", 0, y).setDuration(1500);
		anim.setInterpolator(new BounceInterpolator());
		anim.start();
	}

	public static void show(final Activity activity, final ViewGroup parent,
			final View view, final OnClickListener onClickListener) {
		ViewTreeObserver vto = parent.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener is removed first so this setup runs only once;
				// removeOnGlobalLayoutListener exists from Jelly Bean on, and older releases use
				// removeGlobalOnLayoutListener.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					parent.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				} else {
					parent.getViewTreeObserver().removeGlobalOnLayoutListener(
							this);
				}

				int[] position = new int[2];
				int w = parent.getWidth();
				int h = parent.getHeight();
				parent.getLocationOnScreen(position);
				View v = new LocateGuideView(activity, position[0],
						position[1], w, h, parent, view, onClickListener);
				ViewGroup main = (ViewGroup) activity.getWindow()
						.getDecorView();
				main.addView(v);
			}
		});
	}
}
