// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (handmark Android-PullToRefresh 2.1.1): a header, the refreshable view and a footer; pulling past the top or the end starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only four modes exist in this stub. The library's Mode also has MANUAL_REFRESH_ONLY, plus
     * deprecated aliases for pulling down and pulling up.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int releaseDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float downY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub uses a fixed 60dp release point. The library instead uses the measured height
        // of the header or footer as the distance to pass before release refreshes.
        releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? headerLayout : null;
        final LoadingLayout end = includeEnd ? footerLayout : null;
        return new ILoadingLayout() {
            @Override public void setLastUpdatedLabel(CharSequence label) {
                if (start != null) start.setLastUpdatedLabel(label);
                if (end != null) end.setLastUpdatedLabel(label);
            }

            @Override public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }
        };
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (!refreshing) {
            currentMode = mode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        }
    }

    public final Mode getMode() {
        return mode;
    }

    /** The direction of the current (or last) refresh. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Starts a refresh from the start as a pull would, and calls the listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored here, so the header only turns visible. The library smooth-scrolls the
     * header into view when doScroll is true.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefresh(mode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        footerLayout.reset();
    }

    private void startRefresh(Mode from) {
        refreshing = true;
        currentMode = from;
        (from == Mode.PULL_FROM_START ? headerLayout : footerLayout).refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh this stub passes touches on to the list. The library, with scrolling
        // while refreshing off by default, intercepts them so the list cannot scroll.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    beingDragged = true;
                    currentMode = Mode.PULL_FROM_START;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    beingDragged = true;
                    currentMode = Mode.PULL_FROM_END;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return false;
        }
        float distance = Math.abs(event.getY() - downY) / 2;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the label text and visibility change here. The library also scrolls the
                // layout by the pulled distance, so the header follows the finger.
                layout.pulled(distance >= releaseDistance);
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                if (distance >= releaseDistance) {
                    startRefresh(currentMode);
                } else {
                    layout.reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                layout.reset();
                return true;
            default:
                return true;
        }
    }
}
