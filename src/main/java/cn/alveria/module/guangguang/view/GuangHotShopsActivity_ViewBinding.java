/*
 * Wires a GuangHotShopsActivity's main list, refresh layout, offline view and loading view to
 * views found by id in a source layout. The constructor fills the activity's fields, and a single
 * later call to unbind nulls them and releases the target.
 */
package cn.alveria.module.guangguang.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuangHotShopsActivity_ViewBinding<T extends GuangHotShopsActivity> implements Unbinder {
    protected T target;

    public GuangHotShopsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches the source view's tree by id, and the typed lookups also cast. A
        // missing view, or one of another class, makes construction fail.
        target.mainList = Utils.findRequiredViewAsType(source, R.id.mainList, "field 'mainList'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainList = null;
        target.refreshView = null;
        target.networkUnavailableView = null;
        target.loadingView = null;

        this.target = null;
    }
}
