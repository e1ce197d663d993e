/*
 * A list footer that shows the load-more state through three child views: a loading indicator, a
 * tip text and a placeholder. updateStatus stores a Status and the top line's visibility, then
 * refreshViews shows at most one child for that status. setStatus always keeps the top line shown.
 * syncMinHeight stretches the footer so that it reaches the bottom of another view.
 */
package cn.alveria.module.user.widget.footprint;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.util.common.KeyboardUtils;

public class FootprintsLoadMoreView extends FrameLayout {

    @Keep
    public enum Status{
        GONE, LOADING, NETWORK_ERROR, SHOW_END_TIP, INVISIBLE
    }

    View loadingView;
    TextView endTipView;
    View invisibleView;
    View topLineView;

    /**
     * Set to GONE by the constructor, so refreshViews never switches on null.
     */
    private Status status;
    private String endTips;

    public FootprintsLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.footprint_load_more, this, true);
        endTipView = (TextView) findViewById(AppResources.IdRes.endTip);
        invisibleView = findViewById(AppResources.IdRes.invisibleView);
        loadingView = findViewById(AppResources.IdRes.loadingView);
        topLineView = findViewById(AppResources.IdRes.topLine);

        updateStatus(Status.GONE, false);
    }

    public void setStatus(Status status) {
        updateStatus(status, false);
    }

    public void updateStatus(Status status, boolean hideTopLine) {
        this.status = status;
        topLineView.setVisibility(hideTopLine ? GONE : VISIBLE);
        refreshViews();
    }

    /**
     * Only stored here; it appears on the next status update to SHOW_END_TIP.
     */
    public void setEndTips(String endTips) {
        this.endTips = endTips;
    }

    public boolean isInactive(){
        return status == Status.GONE || status == Status.NETWORK_ERROR;
    }

    private void refreshViews() {
        // No status sets a click listener on the tip, so after each refresh it has none.
        endTipView.setOnClickListener(null);

        switch (status) {
            case LOADING:
                loadingView.setVisibility(VISIBLE);
                endTipView.setVisibility(GONE);
                invisibleView.setVisibility(GONE);
                break;
            case NETWORK_ERROR:
                loadingView.setVisibility(GONE);
                endTipView.setText("无法加载更多历史足迹");
                endTipView.setVisibility(VISIBLE);
                invisibleView.setVisibility(GONE);
                break;
            case GONE:
                // GONE hides only the children, and the footer still takes at least 48dp. The
                // other statuses never lower this minimum, so a value set here or by syncMinHeight
                // stays.
                setMinimumHeight(KeyboardUtils.dpToPx(getContext(), 48.0F));
                loadingView.setVisibility(GONE);
                endTipView.setVisibility(GONE);
                invisibleView.setVisibility(GONE);
                break;
            case SHOW_END_TIP:
                loadingView.setVisibility(GONE);
                // An empty or null tip hides the text and leaves the footer blank.
                if (TextUtils.isEmpty(endTips)) {
                    endTipView.setVisibility(GONE);
                } else {
                    endTipView.setText(endTips);
                    endTipView.setVisibility(VISIBLE);
                }
                invisibleView.setVisibility(GONE);
                break;
            case INVISIBLE:
                loadingView.setVisibility(GONE);
                endTipView.setVisibility(GONE);
                invisibleView.setVisibility(VISIBLE);
                break;
        }
    }

    public void syncMinHeight(final View view) {
        // Posted to the view's message queue, so the rects are read later and not during this
        // call.
        view.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                FootprintsLoadMoreView.this.getGlobalVisibleRect(rect);
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);

                // A top of 0 is taken to mean the footer is not placed or not visible yet, and the
                // height is left as it was.
                if (rect.top == 0) {
                    return;
                }

                // For example, a footer top of 1500 and a view bottom of 1800 give a minimum
                // height of 300, so the footer fills the gap down to the view's bottom.
                FootprintsLoadMoreView.this.setMinimumHeight(r.bottom - rect.top);
            }
        });
    }
}
