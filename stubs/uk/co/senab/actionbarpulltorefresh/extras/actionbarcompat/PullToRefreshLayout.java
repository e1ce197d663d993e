// Stand-in for uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout (ActionBar-PullToRefresh 0.9.x): pulling its content down from the top starts a refresh, shown by a bar at the top.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Shows a refresh as an indeterminate bar across its own top edge and gives no feedback while
 * pulling. The library draws a header over the action bar that follows the pull.
 */
public class PullToRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final ProgressBar progress;
    private float scrollDistance = 0.5f;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private View pulledChild;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Called by ActionBarPullToRefresh.SetupWizard.setup. */
    public void setup(float scrollDistance, OnRefreshListener listener) {
        this.scrollDistance = scrollDistance;
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the refresh bar; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            progress.bringToFront();
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || listener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulledChild = null;
                // Takes the topmost visible child wherever the touch lands, while the library
                // picks the pullable view under the touch.
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View child = getChildAt(i);
                    if (child != progress && child.getVisibility() == VISIBLE) {
                        pulledChild = child;
                        break;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return pulledChild != null && ev.getY() - downY > touchSlop && !pulledChild.canScrollVertically(-1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && listener != null
                && ev.getY() - downY >= getHeight() * scrollDistance) {
            setRefreshing(true);
            listener.onRefreshStarted(pulledChild != null ? pulledChild : this);
        }
        return true;
    }
}
