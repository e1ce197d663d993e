/*
 * Adds loading rows at the top and bottom of a wrapped ListView. A load starts when the user drags
 * the list to an end whose row is shown, or taps that row when tap-to-load is on. Both ends share
 * one mLoading flag, so only one load runs at a time, and mLoadingHead records which end it is
 * for. onLoadingFinish resets that row's text, can hide the row, and clears mTouchScrolled, so the
 * next scroll-triggered load needs a fresh drag. Scroll events are handled here first and then
 * passed on to the listener given to setOnScrollListener.
 */
package cn.alveria.ui.listview.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that loads more rows at its ends: the head row (older rows, for chats) and the foot row
 * (next page) call their OnLoadingListener when the list is scrolled to that end or, if enabled,
 * when the row is tapped. The caller ends a load with onLoadingFinish(), or onLoadingFinish(true)
 * when there is nothing more, which hides that end's row.
 */
public class AutoLoadListView extends PullableListView {

	public interface OnLoadingListener {
		void onLoading(AutoLoadListView autoLoadListView);
	}

	/**
	 * A zero-height, non-selectable header added before any other, so the list always starts with
	 * this header at position 0.
	 */
	private final View mDummyHeader;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private OnLoadingListener mHeadListener;
	private OnLoadingListener mFootListener;
	private OnScrollListener mScrollListener;
	private boolean mHeaderClickToLoad;
	private boolean mFooterClickToLoad;
	/**
	 * One flag covers both ends, so while a head load runs a foot load is refused too.
	 */
	private boolean mLoading;
	private boolean mLoadingHead;
	/**
	 * A finger drag sets this and onLoadingFinish clears it, so scroll callbacks from layout or
	 * programmatic scrolling alone never start a load.
	 */
	private boolean mTouchScrolled;

	public AutoLoadListView(Context context) {
		this(context, null);
	}

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ListView list = getContentView();
		mDummyHeader = new View(context);
		mDummyHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Passing false for isSelectable keeps the empty row from taking clicks or selection.
		list.addHeaderView(mDummyHeader, null, false);
		mHeaderView = createLoadingRow(context);
		mFooterView = createLoadingRow(context);
		mHeaderView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHeaderClickToLoad) {
					startLoading(true);
				}
			}
		});
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFooterClickToLoad) {
					startLoading(false);
				}
			}
		});
		list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					mTouchScrolled = true;
				}
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes header and footer rows. When both ends are on screen, as
				// in a short list, the head check wins.
				if (mTouchScrolled && totalItemCount > 0) {
					// Position 0 is the dummy header, which is at the top of the list whenever the
					// head row is.
					if (firstVisibleItem == 0 && mHeadListener != null && mHeaderView.getVisibility() == VISIBLE) {
						startLoading(true);
					} else if (firstVisibleItem + visibleItemCount >= totalItemCount && mFootListener != null
							&& mFooterView.getVisibility() == VISIBLE) {
						// The last visible position has reached the end of the list, where the
						// foot row sits.
						startLoading(false);
					}
				}
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	private TextView createLoadingRow(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setText("加载更多");
		row.setVisibility(GONE);
		return row;
	}

	private void startLoading(boolean head) {
		// A tap or scroll for an end without a listener is ignored, as is any request while a load
		// runs.
		OnLoadingListener listener = head ? mHeadListener : mFootListener;
		if (mLoading || listener == null) {
			return;
		}
		mLoading = true;
		// Stored so that onLoadingFinish knows which row to reset.
		mLoadingHead = head;
		(head ? mHeaderView : mFooterView).setText("加载中…");
		// The listener is called synchronously. It may call onLoadingFinish straight away, because
		// mLoading is already set.
		listener.onLoading(this);
	}

	public void setOnHeadLoadingListener(OnLoadingListener listener) {
		// The row is added only while no head listener is set, so replacing one listener with
		// another does not add it twice. Each call also shows the row again after a noMore finish.
		if (mHeadListener == null) {
			getContentView().addHeaderView(mHeaderView);
		}
		mHeadListener = listener;
		mHeaderView.setVisibility(VISIBLE);
	}

	public void setOnFootLoadingListener(OnLoadingListener listener) {
		// Same rule as the head: the foot row is added once and made visible on every call.
		if (mFootListener == null) {
			getContentView().addFooterView(mFooterView);
		}
		mFootListener = listener;
		mFooterView.setVisibility(VISIBLE);
	}

	public void setHeaderClickToLoad(boolean clickToLoad) {
		mHeaderClickToLoad = clickToLoad;
	}

	public void setFooterOnClickToLoad(boolean clickToLoad) {
		mFooterClickToLoad = clickToLoad;
	}

	public boolean isLoading() {
		return mLoading;
	}

	public void onLoadingFinish() {
		onLoadingFinish(false);
	}

	/** Ends the running load; noMore hides the row of the end that was loading. */
	public void onLoadingFinish(boolean noMore) {
		// If no load was ever started, mLoadingHead is false, so the foot row is the one reset.
		TextView row = mLoadingHead ? mHeaderView : mFooterView;
		row.setText("加载更多");
		if (noMore) {
			row.setVisibility(GONE);
		}
		mLoading = false;
		// After this, a scroll-triggered load at either end waits for the user's next drag; taps
		// to load are not affected.
		mTouchScrolled = false;
	}

	/** The height of the head loading row (0 while it is hidden). */
	public int getHeaderSize() {
		// getHeight is 0 until the row has been laid out.
		return mHeaderView.getVisibility() == VISIBLE ? mHeaderView.getHeight() : 0;
	}

	/** The empty first header that keeps the list's header count fixed. */
	public View getDummyHeader() {
		return mDummyHeader;
	}

	public int getHeaderViewsCount() {
		// The count includes the dummy header and, once a head listener is set, the head loading
		// row.
		return getContentView().getHeaderViewsCount();
	}

	public void setEmptyView(View emptyView) {
		// The ListView can only show an empty view that is in the hierarchy, so one without a
		// parent is added over the list in this frame.
		if (emptyView.getParent() == null) {
			addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		getContentView().setEmptyView(emptyView);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		// Kept in a field instead of being set on the ListView, whose own scroll listener is the
		// internal one that forwards to it.
		mScrollListener = listener;
	}
}
