// Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout (handmark Android-PullToRefresh 2.1.1): the texts of a pull header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
