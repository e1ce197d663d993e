/*
 * A frame layout that inflates a row holding a loading indicator and an end-of-list text, then
 * switches between them from one Status value. The constructor inflates the layout, finds both
 * child views and applies GONE. Each later setStatus call stores the value and reapplies
 * visibility through updateViews. The end tips matter only in THE_END, where an empty text hides
 * the whole frame.
 */
package cn.alveria.module.base.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.alveria.business.base.BaseResources.BaseIdRes;
import cn.alveria.business.base.BaseResources.BaseLayoutRes;

public class BaseListItemLoadingView extends FrameLayout {

    /**
     * Current state, first set to GONE by the constructor; isGone and updateViews read it.
     */
    private Status status;
    /**
     * Kept apart from the TextView so updateViews can test it for empty in THE_END.
     */
    private String endTips;

    private View loadingView;
    private TextView endView;

    public BaseListItemLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseListItemLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(BaseLayoutRes.base_list_item_loading, this, true);

        loadingView = findViewById(BaseIdRes.loadingView);
        endView = (TextView) findViewById(BaseIdRes.endView);

        // Starting as GONE hides both children, but the GONE branch never touches the frame's own
        // visibility.
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        updateViews();
    }

    /**
     * Only the text changes here; visibility is not recomputed until the next setStatus call.
     */
    public void setEndTips(String endTips) {
        this.endTips = endTips;
        endView.setText(endTips);
    }

    public boolean isGone() {
        return status == Status.GONE;
    }

    private void updateViews() {
        switch (status) {
            // The frame itself keeps whatever visibility it had, so a frame hidden by an empty
            // THE_END stays hidden.
            case GONE:
                loadingView.setVisibility(GONE);
                endView.setVisibility(GONE);
                break;
            case LOADING:
                loadingView.setVisibility(VISIBLE);
                endView.setVisibility(GONE);
                // Making the frame visible undoes a hide left by an earlier THE_END without tips.
                setVisibility(VISIBLE);
                break;
            case THE_END:
                loadingView.setVisibility(GONE);
                // Without end tips the whole view is hidden
                if (TextUtils.isEmpty(endTips)) {
                    endView.setVisibility(GONE);
                    setVisibility(GONE);
                } else {
                    endView.setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Keep
    public enum Status {
        GONE,
        LOADING,
        THE_END
    }
}
