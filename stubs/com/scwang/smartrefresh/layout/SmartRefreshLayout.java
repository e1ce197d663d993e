// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x, JCenter-only): pull down on the content to refresh, reach its end (or pull up) to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Holds a plain progress bar as header and footer that appear or hide at once; the library lets a
 * screen set its own RefreshHeader and RefreshFooter and animates them with the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerHeight = DensityUtil.dp2px(60);
    private final ProgressBar header;
    private final ProgressBar footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes go only to FrameLayout here; the library also reads its own srl-prefixed
        // settings from them, such as whether refresh or load more is enabled.
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The first child besides the header and footer is the scrolling content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content != null || child == header || child == footer) {
            return;
        }
        content = child;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != RefreshState.None) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && enableRefresh && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy / 2 >= triggerHeight) {
                        autoRefresh();
                    } else if (-dy / 2 >= triggerHeight) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Shows the header and runs the refresh listener, as a pull past the trigger height does. */
    public boolean autoRefresh() {
        // The header shows and the refresh listener runs within this call; the library first
        // animates the header open, so onRefresh comes later.
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Refreshing;
        header.setVisibility(VISIBLE);
        header.bringToFront();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Shows (true) or ends (false) the refreshing state; the refresh listener is not called. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            finishRefresh();
        } else if (state == RefreshState.None) {
            state = RefreshState.Refreshing;
            header.setVisibility(VISIBLE);
            header.bringToFront();
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startLoadMore() {
        if (!canLoadMore() || state != RefreshState.None) {
            return;
        }
        state = RefreshState.Loading;
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the header hides at once; the library hands the flag to
        // the header's onFinish and closes it with an animation.
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        footer.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }
}
