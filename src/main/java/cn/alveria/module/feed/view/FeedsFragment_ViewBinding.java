/*
 * Finds the refresh layout, the RecyclerView and the loading view in the fragment's inflated
 * layout and stores them on the FeedsFragment. unbind, reached from onDestroyView, nulls them so
 * the fragment drops its old views.
 */
package cn.alveria.module.feed.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedsFragment_ViewBinding<T extends FeedsFragment> implements Unbinder {
    protected T target;

    public FeedsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so calling it a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshView = null;
        target.listView = null;
        target.loadingView = null;

        this.target = null;
    }
}
