// Stand-in for uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener (ActionBar-PullToRefresh 0.9.x, not served).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
