/*
 * A ListView with a pull-down header that starts a refresh and a pull-up footer that starts
 * loading more. onTouchEvent turns raw finger movement, divided by OFFSET_RATIO, into header
 * height or footer bottom margin. On release, doRefresh or doLoad fires when a threshold is
 * passed, and a Scroller animation that computeScroll applies frame by frame returns the header or
 * footer to rest. The view registers itself as its own scroll listener to keep mTotalCount current
 * and forwards the events to any caller listener. Callers end each cycle with stopRefresh or
 * stopLoad.
 */
package cn.alveria.ui.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import cn.alveria.R;

public class RefreshAndLoadListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Shared by both parts: the header reacts to NORMAL, READAY_TO_REFRESH and REFRESHING, and the
	 * footer to READY_TO_LOAD, LOADING and anything else as NORMAL.
	 */
	public enum STATE {
		NORMAL, READAY_TO_REFRESH, REFRESHING, READY_TO_LOAD, LOADING
	}

	// which view computeScroll is scrolling back
	private static final int SCROLLBACK_HEADER = 0;
	/**
	 * mScrollBack holds one of these so computeScroll knows whether the Scroller's Y is a header
	 * height or a footer margin.
	 */
	private static final int SCROLLBACK_FOOTER = 1;

	private static final int SCROLL_DURATION = 400;

	/**
	 * The footer bottom margin in pixels that must be exceeded for a released pull to start
	 * loading.
	 */
	private static final int PULL_DELTA = 50;

	/**
	 * Finger travel is divided by this, so a 90px drag moves the header or footer by 50px.
	 */
	private static final float OFFSET_RATIO = 1.8f;// support iOS like pull

	/**
	 * -1 marks no previous touch point; the default branch of onTouchEvent sets it back after each
	 * gesture.
	 */
	private float mLastY = -1;

	private Context mContext;
	private Scroller mScroller;
	private int mScrollBack;

	// the real content of header.// default header or costom header
	private View mHeaderViewContent;
	// list header
	private RefreshAndLoadListViewHeader mHeader;

	/**
	 * Measured height of the header content, set once after the first layout and 0 until then; it
	 * is the refresh threshold.
	 */
	private int mHeaderHeight;
	// default footer
	private RefreshAndLoadListViewFooter mFooter;
	// is footer ready. by default, no
	private boolean mIsFooterReady = false;
	private boolean mHeaderEnable;
	private boolean mFooterEnable;
	/**
	 * Item count from onScroll, header and footer included; onTouchEvent compares it with the last
	 * visible position to detect the bottom.
	 */
	private int mTotalCount;

	private OnScrollListener mScrollListener;
	private OnRefreshListener mOnRefreshListener;
	private OnLoadListener mOnLoadListener;

	private OnClickListener mOnHeadClickListener;
	private OnClickListener mOnFooterClickListener;

	/**
	 * Set by doRefresh and doLoad, cleared by stopRefresh and stopLoad; while set, drags no longer
	 * change the hint state.
	 */
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	private STATE mCurrentState;

	public RefreshAndLoadListView(Context context) {
		this(context, null);
	}

	public RefreshAndLoadListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last Y when no ACTION_DOWN was seen after a reset, so the first delta is 0
		// instead of a jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Header branch: at the top, and either the header is already open or the finger
				// moves down. Example: a 36px downward move adds 20px of header height.
				if (getFirstVisiblePosition() == 0 && ((mHeader != null && mHeader.getVisiableHeight() > 0) || deltaY > 0)) {
					// the first item is showing, header has shown or pull down.
					updateHeaderHeight(deltaY / OFFSET_RATIO);
				} else if (getLastVisiblePosition() == mTotalCount - 1 && ((mFooter != null && mFooter.getBottomMargin() > 0) || deltaY < 0)) {
					// last item, already pulled up or want to pull up. isbottom
					updateFooterHeight(-deltaY / OFFSET_RATIO);
				}
				break;
			// UP, CANCEL and every other action end the gesture here.
			default:
				mLastY = -1; // reset
				// At the top, a header taller than its content starts a refresh; resetHeaderHeight
				// then snaps it to the content height or collapses it.
				if (getFirstVisiblePosition() == 0) {
					// invoke refresh
					if (mHeaderEnable && mHeader.getVisiableHeight() > mHeaderHeight) {
						doRefresh();
					}
					resetHeaderHeight();
				} else if (getLastVisiblePosition() == mTotalCount - 1) {
					// invoke load more.
					if (mFooterEnable && mFooter.getBottomMargin() > PULL_DELTA) {
						doLoad();
					}
					resetFooterHeight();
				}
				break;
		}
		// Always passes the event on, so normal scrolling, flinging and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * Receives the list's own scroll events because init registers this view with
	 * super.setOnScrollListener.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Only stores the caller's listener; passing it to super would replace this view and stop
	 * mTotalCount from updating.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame writes its current Y to the header or footer and
		// posts another invalidate to get the next frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				if (mHeader != null) {
					mHeader.setVisiableHeight(mScroller.getCurrY());
				}
			} else {
				if (mFooter != null) {
					mFooter.setBottomMargin(mScroller.getCurrY());
				}
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Does nothing unless a refresh is running; with the flag cleared, resetHeaderHeight animates
	 * the header to 0.
	 */
	public void stopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * The footer margin was already animated back on release, so only the state changes back to
	 * NORMAL.
	 */
	public void stopLoad() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooter.setState(STATE.NORMAL);
		}
	}

	/**
	 * The footer is built in init but attached on the first setAdapter call only.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure RefreshAndLoadListViewFooter is the last footer view, and only add once.
		if (mFooterEnable && !mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooter);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Adds the truncated delta to the header's laid-out height, which reflects the last layout
	 * pass. Example: content 60px, height 50, delta 15 gives 65, so the state becomes
	 * READAY_TO_REFRESH.
	 */
	private void updateHeaderHeight(float delta) {
		if (mHeader != null) {
			mHeader.setVisiableHeight((int) delta + mHeader.getVisiableHeight());
			if (mHeaderEnable && !mPullRefreshing) {
				if (mHeader.getVisiableHeight() > mHeaderHeight) {
					mHeader.setState(STATE.READAY_TO_REFRESH);
				} else {
					mHeader.setState(STATE.NORMAL);
				}
			}
		}

	}

	/**
	 * Animates to 0, or to the content height while refreshing. Example: refreshing at 90px with
	 * content 60px scrolls from 90 by -30; not refreshing at 40px scrolls from 40 by -40.
	 */
	private void resetHeaderHeight() {
		if (mHeader != null) {
			int height = mHeader.getVisiableHeight();
			if (height == 0) {
				// not visible.
				return;
			}

			// refreshing and header isn't shown fully. do nothing.
			if (mPullRefreshing && height <= mHeaderHeight) {
				return;
			}
			int finalHeight = 0; // default: scroll back to dismiss header.
			// is refreshing, just scroll back to show all the header.
			if (mPullRefreshing && height > mHeaderHeight) {
				finalHeight = mHeaderHeight;
			}
			mScrollBack = SCROLLBACK_HEADER;
			mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
			// trigger computeScroll
			invalidate();
		}
	}

	/**
	 * Example: margin 40 plus delta 15 gives 55, above PULL_DELTA, so the state becomes
	 * READY_TO_LOAD. A negative sum is ignored by setBottomMargin.
	 */
	private void updateFooterHeight(float delta) {
		if (mFooter != null) {
			int height = mFooter.getBottomMargin() + (int) delta;
			if (mFooterEnable && !mPullLoading) {
				if (height > PULL_DELTA) {
					// height enough to load.
					mFooter.setState(STATE.READY_TO_LOAD);
				} else {
					mFooter.setState(STATE.NORMAL);
				}
			}
			mFooter.setBottomMargin(height);
		}
	}

	/**
	 * Animates the margin back to 0 even while loading, so a loading footer shows its progress at
	 * normal size.
	 */
	private void resetFooterHeight() {
		if (mFooter != null) {
			int bottomMargin = mFooter.getBottomMargin();
			if (bottomMargin > 0) {
				mScrollBack = SCROLLBACK_FOOTER;
				mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
				invalidate();
			}
		}
	}

	/**
	 * Order matters: initHeaderHeight needs the mHeader that initHeaderAndFooter creates, and the
	 * Scroller must exist before any touch or computeScroll.
	 */
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		initHeaderAndFooter(context, attrs);
		initHeaderHeight();
		initListeners(context);

	}

	/**
	 * getHeight is only valid after layout, so the content height is read in the first global
	 * layout callback.
	 */
	private void initHeaderHeight() {
		if (mHeader != null) {
			mHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				@SuppressWarnings("deprecation")
				public void onGlobalLayout() {
					mHeaderHeight = mHeaderViewContent.getHeight();
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		}
	}

	/**
	 * A hosting Context that implements either interface becomes the default listener; the setters
	 * below can replace it.
	 */
	private void initListeners(Context context) {
		if (context instanceof OnRefreshListener) {
			mOnRefreshListener = (OnRefreshListener) context;
		}
		if (context instanceof OnLoadListener) {
			mOnLoadListener = (OnLoadListener) context;
		}
	}

	/**
	 * Both flags default to true, with the default layouts and hint arrays. The header is added at
	 * once, but the footer is only created here. Errors are printed, and the typed array is
	 * recycled in every case.
	 */
	private void initHeaderAndFooter(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshAndLoadListView, 0, 0);
		try {
			// attribute indices: 0 header enable, 1 footer enable, 2 header layout,
			// 3 footer layout, 4 header hints, 5 footer hints
			mHeaderEnable = typedArray.getBoolean(0, true);
			mFooterEnable = typedArray.getBoolean(1, true);
			if (mHeaderEnable) {
				int headerLayout = typedArray.getResourceId(2, R.layout.refreshload_listview_default_header);
				int headerHints = typedArray.getResourceId(4, R.array.hints_listview_default_header);
				mHeader = new RefreshAndLoadListViewHeader(context, headerLayout, headerHints);
				mHeaderViewContent = mHeader.findViewById(R.id.listviewHeaderContent);
				addHeaderView(mHeader);
			}
			if (mFooterEnable) {
				int footerLayout = typedArray.getResourceId(3, R.layout.refreshload_listview_default_footer);
				int footerHints = typedArray.getResourceId(5, R.array.hints_listview_default_footer);
				mFooter = new RefreshAndLoadListViewFooter(context, footerLayout, footerHints);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			typedArray.recycle();
		}
	}

	/**
	 * The flag is set before the callback, so a listener that calls stopRefresh at once finds it
	 * set; the later resetHeaderHeight then collapses the header.
	 */
	private void doRefresh() {
		mPullRefreshing = true;
		mHeader.setState(STATE.REFRESHING);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	/**
	 * Same order as doRefresh: flag first, so a synchronous stopLoad inside the callback takes
	 * effect.
	 */
	private void doLoad() {
		mPullLoading = true;
		mFooter.setState(STATE.LOADING);
		if (mOnLoadListener != null) {
			mOnLoadListener.onLoad(this);
		}
	}

	public OnRefreshListener getmOnRefreshListener() {
		return mOnRefreshListener;
	}

	/**
	 * Replaces any listener taken from the Context in initListeners.
	 */
	public void setmOnRefreshListener(OnRefreshListener mOnRegreshListener) {
		this.mOnRefreshListener = mOnRegreshListener;
	}

	public OnLoadListener getmOnLoadListener() {
		return mOnLoadListener;
	}

	public void setmOnLoadListener(OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
	}

	public OnClickListener getmOnHeadClickListener() {
		return mOnHeadClickListener;
	}

	/**
	 * Ignored when the header is disabled or the argument is null; the previous listener stays.
	 */
	public void setmOnHeadClickListener(OnClickListener mOnHeadClickListener) {
		if (mHeader != null && mOnHeadClickListener != null) {
			this.mOnHeadClickListener = mOnHeadClickListener;
			mHeader.setOnClickListener(this.mOnHeadClickListener);
		}
	}

	public OnClickListener getmOnFooterClickListener() {
		return mOnFooterClickListener;
	}

	/**
	 * Ignored when the footer is disabled or the argument is null; the previous listener stays.
	 */
	public void setmOnFooterClickListener(OnClickListener mOnFooterClickListener) {
		if (mFooter != null && mOnFooterClickListener != null) {
			this.mOnFooterClickListener = mOnFooterClickListener;
			mFooter.setOnClickListener(this.mOnFooterClickListener);
		}
	}
}
