/*
 * Passes each scroll offset change to one listener, and calls its onScrollIdle when a finger lifts
 * or the touch gesture is cancelled.
 */
package cn.alveria.ui.listview.quickreturnheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener, and onScrollIdle when a touch
 * scroll ends.
 */
public class NotifyingScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);

		void onScrollIdle();
	}

	private OnScrollChangedListener mOnScrollChangedListener;

	public NotifyingScrollView(Context context) {
		super(context);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent ev) {
		// super runs first, so the scroll for this event is applied before the listener hears of
		// it.
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		// getActionMasked drops the pointer index. onScrollIdle marks the end of the touch, not of
		// motion: a fling started on ACTION_UP can still call onScrollChanged afterwards.
		if (mOnScrollChangedListener != null
				&& (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
			mOnScrollChangedListener.onScrollIdle();
		}
		return handled;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
