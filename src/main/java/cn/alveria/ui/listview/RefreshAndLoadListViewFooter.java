/*
 * A footer row whose bottom margin the list stretches during upward pulls, showing a hint or a
 * progress bar by state. RefreshAndLoadListView drives it with setBottomMargin and getBottomMargin
 * while dragging, and setState at the threshold, at load start and in stopLoad. Only the default
 * layout has its text and progress views looked up; with another layout, setState only records the
 * state.
 */
package cn.alveria.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alveria.R;

public class RefreshAndLoadListViewFooter extends LinearLayout {
    // contentView.
    private View mContainer;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;
    private RefreshAndLoadListView.STATE mState = null;
    /**
     * Taken from indices 0 and 1 of the hint array; they stay null if the array has fewer than two
     * entries.
     */
    private String mReadyToLoad;
    private String mLoadMore;

    public RefreshAndLoadListViewFooter(Context context, int footerLayout, int footerHints) {
        super(context);
        init(context, footerLayout, footerHints);
    }

    /**
     * Hides both views, then shows one: the ready text for READY_TO_LOAD, the progress bar for
     * LOADING, and the load-more text for every other state.
     */
    public void setState(RefreshAndLoadListView.STATE state) {
        if (mFooterText == null || mFooterProgress == null) {
            mState = state;
            return;
        }
        // all hiding.
        mFooterText.setVisibility(View.INVISIBLE);
        mFooterProgress.setVisibility(View.INVISIBLE);

        if (state == RefreshAndLoadListView.STATE.READY_TO_LOAD) {
            mFooterText.setVisibility(View.VISIBLE);
            mFooterText.setText(mReadyToLoad);
        } else if (state == RefreshAndLoadListView.STATE.LOADING) {
            mFooterProgress.setVisibility(View.VISIBLE);
        } else {
            mFooterText.setVisibility(View.VISIBLE);
            mFooterText.setText(mLoadMore);
        }
        mState = state;
    }

    /**
     * The inflated layout fills the width and wraps its height; setState(NORMAL) at the end sets
     * the initial text.
     */
    private void init(Context context, int footerId, int hintsId) {
        LayoutParams lp =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContainer = LayoutInflater.from(context).inflate(footerId, null);
        addView(mContainer, lp);

        // Views are looked up only for the default layout; setState skips them otherwise.
        if (footerId == R.layout.refreshload_listview_default_footer) {
            mFooterText = (TextView) mContainer.findViewById(R.id.tvFooterText);
            mFooterProgress = (ProgressBar) mContainer.findViewById(R.id.pbFooterProgress);
        }


        String[] hints = context.getResources().getStringArray(hintsId);
        if (hints != null && hints.length >= 2) {
            mReadyToLoad = hints[0];
            mLoadMore = hints[1];
        }

        setState(RefreshAndLoadListView.STATE.NORMAL);
    }


    /**
     * Negative heights are ignored rather than clamped, so the margin never goes below 0.
     */
    public void setBottomMargin(int height) {
        if (height >= 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
            lp.bottomMargin = height;
            mContainer.setLayoutParams(lp);
        }
    }

    /**
     * Reads the layout params, so it returns the last value set without waiting for a layout pass.
     */
    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        return lp.bottomMargin;
    }
}
