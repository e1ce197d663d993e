package cn.alveria.ui.listview.quickreturnheader;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Turns a ListView's scroll callbacks into pixel deltas: onScrollUpDownChanged gets how far the
 * content moved since the last call (positive: down), the top of the first row, and whether the
 * delta was measured on the same row (exact) or guessed across a row change; onScrollIdle is
 * called when the list stops.
 */
public class ListViewScrollObserver implements AbsListView.OnScrollListener {

	public interface OnListViewScrollListener {
		void onScrollUpDownChanged(int delta, int scrollPosition, boolean exact);

		void onScrollIdle();
	}

	private OnListViewScrollListener mListener;
	private int mLastFirstVisibleItem;
	private int mLastTop;
	private int mScrollPosition;
	private int mLastHeight;

	public ListViewScrollObserver(ListView listView) {
		listView.setOnScrollListener(this);
	}

	public void setOnScrollUpAndDownListener(OnListViewScrollListener listener) {
		mListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mListener != null && scrollState == SCROLL_STATE_IDLE) {
			mListener.onScrollIdle();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		if (mListener == null || first == null) {
			return;
		}
		int top = first.getTop();
		int height = first.getHeight();
		int delta;
		boolean exact = true;
		if (firstVisibleItem == mLastFirstVisibleItem) {
			delta = top - mLastTop;
		} else if (firstVisibleItem > mLastFirstVisibleItem) {
			delta = top - mLastHeight - mLastTop;
			exact = false;
		} else {
			delta = top + height - mLastTop;
			exact = false;
		}
		mScrollPosition += delta;
		mLastFirstVisibleItem = firstVisibleItem;
		mLastTop = top;
		mLastHeight = height;
		mListener.onScrollUpDownChanged(delta, mScrollPosition, exact);
	}
}
