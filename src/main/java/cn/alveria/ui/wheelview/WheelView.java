package cn.alveria.ui.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel of the location picker (adapter.WheelViewAdapter): the index of the current item, how
 * many items it shows, and a scroll by a number of items over a time that moves the current item
 * step by step.
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem = 0;
	private ValueAnimator scroller;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Negative indexes select the first item. */
	public void setCurrentItem(int index) {
		int item = Math.max(0, index);
		if (item != currentItem) {
			currentItem = item;
			invalidate();
		}
	}

	/** Moves the current item by itemsToScroll (negative: up) over time milliseconds. */
	public void scroll(int itemsToScroll, int time) {
		if (scroller != null) {
			scroller.cancel();
		}
		scroller = ValueAnimator.ofInt(currentItem, currentItem + itemsToScroll);
		scroller.setDuration(Math.max(0, time));
		scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setCurrentItem((Integer) animation.getAnimatedValue());
			}
		});
		scroller.start();
	}
}
