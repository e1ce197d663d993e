/*
 * Binds five required views from an order list screen's layout onto the target's fields and clears
 * them on unbind; no click handlers are attached.
 */
package cn.alveria.module.mine.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
    protected T target;

    /**
     * The constructor throws from the lookup helper, naming the quoted field, if any of the five
     * ids is missing from the layout. It also throws if the refresh id or the list id resolves to
     * a class other than SwipeRefreshLayout or IRecyclerView.
     */
    public MyOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
        target.myOrderList = Utils.findRequiredViewAsType(source, R.id.myOrderList, "field 'myOrderList'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run once; the null check rejects a repeat with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshView = null;
        target.loadingView = null;
        target.emptyView = null;
        target.networkUnavailableView = null;
        target.myOrderList = null;

        // Nulling target last marks this binding as used, so the check above catches any later
        // call.
        this.target = null;
    }
}
