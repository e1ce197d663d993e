/*
 * A list footer that shows a loading indicator, an end text, or neither, driven by one Status
 * value. setStatus stores the status and recomputes the visibility of both children and of the
 * footer itself. setEndTips changes only the text, so a new tip affects visibility only on the
 * next setStatus call. The view starts in GONE.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.alveria.R;

public class BaseListItemLoadingView extends FrameLayout {
    private View loadingView;
    private TextView endView;
    private Status status;
    private String endTips;

    public BaseListItemLoadingView(Context context) {
        this(context, null);
    }

    public BaseListItemLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseListItemLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.base_list_item_loading, this, true);

        loadingView = findViewById(R.id.loadingView);
        endView = (TextView) findViewById(R.id.endView);
        // Must follow both lookups, since updateVisibility touches both children.
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        updateVisibility();
    }

    public void setEndTips(String endTips) {
        this.endTips = endTips;
        endView.setText(endTips);
    }

    public boolean isGone() {
        return status == Status.GONE;
    }

    private void updateVisibility() {
        switch (status) {
            // Hides both children but leaves the footer's own visibility untouched, unlike LOADING
            // and THE_END.
            case GONE:
                loadingView.setVisibility(View.GONE);
                endView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
            case THE_END:
                loadingView.setVisibility(View.GONE);
                // Empty or null tips, for example before setEndTips is ever called, leave nothing
                // to show.
                if (TextUtils.isEmpty(endTips)) {
                    endView.setVisibility(View.GONE);
                    // The footer itself stays hidden until LOADING or a THE_END with text shows it
                    // again.
                    this.setVisibility(View.GONE);
                } else {
                    endView.setVisibility(View.VISIBLE);
                    this.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Keep
    public enum Status {
        GONE, LOADING, THE_END
    }
}
