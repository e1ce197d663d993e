/*
 * Looks up the refresh layout, the list and the loading view of SearchSiteTypeFragment by ID and
 * assigns them; unbind clears them again.
 */
package cn.alveria.module.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class SearchSiteTypeFragment_ViewBinding<T extends SearchSiteTypeFragment> implements Unbinder {
    protected T target;

    public SearchSiteTypeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from source, and the two typed lookups also throw
        // on a view of another class.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
        target.siteTypeListView = Utils.findRequiredViewAsType(source, R.id.siteTypeListView, "field 'siteTypeListView'", IRecyclerView.class);
        // Untyped lookup, so the loading view may be any View.
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshView = null;
        target.siteTypeListView = null;
        target.loadingView = null;

        this.target = null;
    }
}
