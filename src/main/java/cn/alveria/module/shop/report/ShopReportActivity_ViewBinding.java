/*
 * Wires an activity's list, loading and offline views from its layout into the ShopReportActivity
 * fields and releases them on unbind; calling unbind a second time throws.
 */
package cn.alveria.module.shop.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopReportActivity_ViewBinding<T extends ShopReportActivity> implements Unbinder {
    protected T target;

    public ShopReportActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
        // These two are fetched as a plain View with no type check, so any widget kind is
        // accepted; only contentView must be a RecyclerView.
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentView = null;
        target.loadingView = null;
        target.networkUnavailableView = null;

        this.target = null;
    }
}
