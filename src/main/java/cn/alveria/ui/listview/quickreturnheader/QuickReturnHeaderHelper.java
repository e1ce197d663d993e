/*
 * Keeps a header view laid over a list or a scroll view and slides it up out of sight or back down
 * as the content scrolls, following the scroll distance. createView builds a FrameLayout with the
 * content underneath and the real header on top. It also puts an empty dummy header of the same
 * height at the top of the content, so the first rows are not covered. Scroll callbacks feed
 * onNewScroll, which moves the header through its top margin within -headerHeight to 0. When
 * scrolling goes idle, a partly shown header is animated fully in or out, and snap reports changes
 * of the snapped state to a listener.
 */
package cn.alveria.ui.listview.quickreturnheader;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.alveria.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class QuickReturnHeaderHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    protected static final String TAG = "QuickReturnHeaderHelper";

    /**
     * Time in milliseconds for a slide across the full headerHeight; shorter slides get a
     * proportional share, see animateHeader.
     */
    private static final long ANIMATION_DURATION = 400;

    private Context context;

    private ViewGroup root;
    private FrameLayout.LayoutParams realHeaderLayoutParams;

    /**
     * Last value given to snap; it starts true, and the listener is called only when snap receives
     * a different value.
     */
    private boolean snapped = true;
    private int contentResId;
    private int headerResId;

    private OnSnappedChangeListener onSnappedChangeListener;

    private View dummyHeader;
    /**
     * Current top margin of the real header: 0 shows it fully, -headerHeight hides it fully, and
     * onNewScroll keeps it in that range.
     */
    private int headerTop;

    /**
     * headerHeight starts as the real header's measured height (a fixed value if that is 0) and is
     * replaced once by the dummy header's laid-out height in onGlobalLayout.
     */
    private boolean waitingForExactHeaderHeight = true;
    private LayoutInflater inflater;

    private ViewGroup mContentContainer;

    /**
     * The running show or hide animation, or null once cancelled.
     */
    private Animation animation;
    private int headerHeight;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private View realHeader;

    private View content;
    /**
     * True when the last non-zero applied step moved the header up; onScrollIdle uses it to choose
     * between hiding and showing.
     */
    private boolean scrollingUp;
    /**
     * Previous vertical scroll offset of the scroll view, used to turn each new offset into a
     * step.
     */
    private int lastTop;

    /**
     * The content is inflated from contentResId later, in createView.
     */
    public QuickReturnHeaderHelper(Context context, int contentResId, int headerResId) {
        this.context = context;
        this.contentResId = contentResId;
        this.headerResId = headerResId;
    }

    public QuickReturnHeaderHelper(Context context, View contentView, int headerResId) {
        this.context = context;
        this.content = contentView;
        // The pull-to-refresh check comes first so that its inner list becomes listView; any other
        // non-list view leaves listView null and takes the scroll-view path.
        if (contentView instanceof PullToRefreshListView) {
            this.pullToRefreshListView = (PullToRefreshListView) contentView;
            this.listView = this.pullToRefreshListView.getRefreshableView();
        } else if (contentView instanceof ListView) {
            this.listView = (ListView)contentView;
        }
        this.headerResId = headerResId;
    }

    public QuickReturnHeaderHelper(Context context, ListView listView, View realHeader) {
        this.context = context;
        // With no content, createListView adds the list itself to the root.
        this.content = null;
        this.listView = listView;
        this.realHeader = realHeader;
    }

    public QuickReturnHeaderHelper(Context context, PullToRefreshListView pullToRefreshListView, View realHeader) {
        this.context = context;
        this.content = pullToRefreshListView;
        this.listView = pullToRefreshListView.getRefreshableView();
        this.realHeader = realHeader;
    }

    /**
     * Must run before any scrolling, since realHeaderLayoutParams, root and dummyHeader are only
     * created here. If neither a list nor a content view was given, content is inflated from
     * contentResId; if it has no android.R.id.list, the scroll-view container is used instead.
     */
    public View createView() {
        inflater = LayoutInflater.from(context);

        if (realHeader == null) {
            realHeader = inflater.inflate(headerResId, null);
        }

        // inflate real header and measure it's height
        realHeaderLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        realHeaderLayoutParams.gravity = Gravity.TOP;

        // Measures at the full screen width with no height limit, so the header reports its
        // natural height before it is attached.
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        realHeader.measure(measureSpecWidth, measureSpecHeight);
        headerHeight = realHeader.getMeasuredHeight();
        // a fixed value is used only when measuring gave no height
        if (headerHeight <= 0) {
            headerHeight = 200;
        }

        // Reached when neither a content view nor a list was supplied; a layout without
        // android.R.id.list gives a null listView and the scroll-view path.
        if (listView == null && content == null) {
            content = inflater.inflate(contentResId, null);
            listView = (ListView) content.findViewById(android.R.id.list);
        }

        if (listView != null) {
            createListView();
        } else {
            createScrollView();
        }

        return root;
    }


    public void setOnSnappedChangeListener(OnSnappedChangeListener onSnapListener) {
        this.onSnappedChangeListener = onSnapListener;
    }

    private void createListView() {
        root = new FrameLayout(context);

        // Supplied content, such as a pull-to-refresh wrapper, fills the root; otherwise the bare
        // list is added.
        if (content != null) {
            root.addView(content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            root.addView(listView);
        }

        // Lets onGlobalLayout read the dummy header's real height after the list has been laid
        // out.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(QuickReturnHeaderHelper.this);

        ListViewScrollObserver scrollObserver = new ListViewScrollObserver(listView);
        scrollObserver
                .setOnScrollUpAndDownListener(new ListViewScrollObserver.OnListViewScrollListener() {
                    @Override
                    public void onScrollUpDownChanged(int delta, int scrollPosition, boolean exact) {
                        // Moves the header by the step, then marks it snapped when its top equals
                        // the position the observer reports.
                        QuickReturnHeaderHelper.this.onNewScroll(delta);
                        QuickReturnHeaderHelper.this.snap(headerTop == scrollPosition);
                    }

                    @Override
                    public void onScrollIdle() {
                        QuickReturnHeaderHelper.this.onScrollIdle();
                    }
                });
        // Added after the content so the FrameLayout draws the header on top of it, pinned to the
        // top by the gravity set in createView.
        root.addView(realHeader, realHeaderLayoutParams);

        // An empty list header as tall as the real header, so the first rows start below the
        // overlaid header instead of under it.
        dummyHeader = new View(context);
        AbsListView.LayoutParams dummyHeaderParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
        dummyHeader.setLayoutParams(dummyHeaderParams);

        if (pullToRefreshListView != null) {
            pullToRefreshListView.getRefreshableView().addHeaderView(dummyHeader);
        } else if (listView != null) {
            listView.addHeaderView(dummyHeader);
        }
    }

    private void createScrollView() {
        // The container layout must provide a NotifyingScrollView with id rqh__scroll_view and a
        // ViewGroup rqh__container holding a spacer rqh__content_top_margin, which becomes the
        // dummy header.
        root = (FrameLayout) inflater.inflate(R.layout.qrh__scrollview_container, null);
        NotifyingScrollView scrollView = (NotifyingScrollView) root.findViewById(R.id.rqh__scroll_view);
        scrollView.setOnScrollChangedListener(mOnScrollChangedListener);
        root.addView(realHeader, realHeaderLayoutParams);
        mContentContainer = (ViewGroup) root.findViewById(R.id.rqh__container);
        mContentContainer.addView(content);
        dummyHeader = mContentContainer.findViewById(R.id.rqh__content_top_margin);

        LinearLayout.LayoutParams dummyHeaderParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        dummyHeader.setLayoutParams(dummyHeaderParams);
    }

    private void onScrollIdle() {
        // Acts only when the header is not snapped and its top lies in (-headerHeight, 0], for
        // example -80 with headerHeight 200; it then finishes the move in the direction of the
        // last scroll step.
        if (!snapped && headerTop <= 0 && headerTop > -headerHeight) {
            if (scrollingUp) {
                hideHeader();
            } else {
                showHeader();
            }
        }
    }

    private void showHeader() {
        animateHeader(headerTop, 0);
    }

    private void hideHeader() {
        animateHeader(headerTop, -headerHeight);
    }

    private void animateHeader(final float startTop, final float endTop) {
        Log.v(TAG, "animateHeader");
        cancelAnimation();

        final float deltaTop = endTop - startTop;
        animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame writes headerTop as well as the margin, so a scroll that interrupts
                // the animation continues from where the header is.
                headerTop = (int) (startTop + (deltaTop * interpolatedTime));
                realHeaderLayoutParams.topMargin = headerTop;
                realHeader.setLayoutParams(realHeaderLayoutParams);
            }
        };
        // Duration scales with distance: showing from -50 to 0 with headerHeight 200 gives 50 /
        // 200 * 400 = 100 ms, and hiding from -50 to -200 gives -300, made positive by Math.abs.
        long duration = (long) (deltaTop / headerHeight * ANIMATION_DURATION);
        animation.setDuration(Math.abs(duration));
        realHeader.startAnimation(animation);
    }

    /**
     * Called before each scroll step and each new animation, so an old animation stops writing
     * headerTop.
     */
    private void cancelAnimation() {
        if (animation != null) {
            realHeader.clearAnimation();
            animation = null;
        }
    }

    private void onNewScroll(int delta) {
        cancelAnimation();
        // Clamps the step so headerTop stays in [-headerHeight, 0]: with headerHeight 200 and
        // headerTop -30, a step of +80 becomes +30 and a step of -250 becomes -170.
        if (delta > 0) {
            if (headerTop + delta > 0) {
                delta = -headerTop;
            }
        } else if (delta < 0) {
            if (headerTop + delta < -headerHeight) {
                delta = -(headerHeight + headerTop);
            }
        } else {
            // A zero step changes nothing, not even scrollingUp.
            return;
        }

        scrollingUp = delta < 0;
        Log.v(TAG, "delta=" + delta);
        headerTop += delta;

        // Layout params are set again only when the margin really changed, which avoids a layout
        // request for steps clamped to zero.
        if (realHeaderLayoutParams.topMargin != headerTop) {
            realHeaderLayoutParams.topMargin = headerTop;
            Log.v(TAG, "topMargin=" + headerTop);
            realHeader.setLayoutParams(realHeaderLayoutParams);
        }
    }

    //scrollview
    private NotifyingScrollView.OnScrollChangedListener mOnScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            // A negative offset, as in an overscroll, sends a step large enough to clamp the
            // header fully shown; otherwise scrolling from 100 to 130 gives a step of -30 and the
            // header moves up 30.
            if (t < 0) {
                QuickReturnHeaderHelper.this.onNewScroll(headerHeight - headerTop);
            } else {
                QuickReturnHeaderHelper.this.onNewScroll(lastTop - t);
            }
            // At or above the top of the scroll range the header counts as shown, so later steps
            // start from 0.
            if (t <= 0) {
                headerTop = 0;
            }
            // Snapped when the header's top is at or above -t, where it would be if it scrolled
            // with the content; with t 100 and headerHeight 200 this holds for headerTop -100 to
            // -200.
            QuickReturnHeaderHelper.this.snap(headerTop <= -t);
            lastTop = t;
        }

        @Override
        public void onScrollIdle() {
            QuickReturnHeaderHelper.this.onScrollIdle();
        }
    };

    private void snap(boolean newValue) {
        if (snapped != newValue) {
            snapped = newValue;

            if (onSnappedChangeListener != null) {
                onSnappedChangeListener.onSnappedChange(snapped);
            }
            Log.v(TAG, "snapped=" + snapped);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Takes the dummy header's first positive laid-out height as headerHeight and writes it
        // back into the dummy's params; after that the flag is false and later layouts change
        // nothing.
        if (waitingForExactHeaderHeight && dummyHeader.getHeight() > 0) {
            headerHeight = dummyHeader.getHeight();
            waitingForExactHeaderHeight = false;

            ViewGroup.LayoutParams dummyHeaderParams = dummyHeader.getLayoutParams();
            dummyHeaderParams.height = headerHeight;
            dummyHeader.setLayoutParams(dummyHeaderParams);
        }
    }

    public interface OnSnappedChangeListener {
        public void onSnappedChange(boolean snapped);
    }

    public View getHeader() {
        return realHeader;
    }

    public ListView getListView() {
        return listView;
    }

    public View getContent() {
        return content;
    }
}
