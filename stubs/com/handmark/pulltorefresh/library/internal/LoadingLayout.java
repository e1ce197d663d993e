// Stand-in for com.handmark.pulltorefresh.library.internal.LoadingLayout (handmark Android-PullToRefresh 2.1.1): a header/footer row that shows the pull, release or refreshing text.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

/**
 * This stub is a concrete LinearLayout of two text rows. The library's LoadingLayout is an
 * abstract FrameLayout whose subclasses also show an image and a progress spinner.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final TextView label;
    private final TextView subLabel;
    /**
     * The labels start empty here. The library fills them from its own string resources.
     */
    private CharSequence pullLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence refreshingLabel = "";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(GONE);
        addView(label);
        addView(subLabel);
        setVisibility(GONE);
    }

    /** While pulling (false) or past the release point (true). */
    public void pulled(boolean pastRelease) {
        label.setText(pastRelease ? releaseLabel : pullLabel);
        setVisibility(VISIBLE);
    }

    public void refreshing() {
        label.setText(refreshingLabel);
        setVisibility(VISIBLE);
    }

    public void reset() {
        label.setText(pullLabel);
        setVisibility(GONE);
    }

    public CharSequence getText() {
        return label.getText();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
