/*
 * Binds the cancel button, content list, loading view and network-unavailable view of
 * ShopSelectActivity by ID, and nulls all four on unbind.
 */
package cn.alveria.module.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopSelectActivity_ViewBinding<T extends ShopSelectActivity> implements Unbinder {
    protected T target;

    public ShopSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The cancel, loading and network-unavailable views use untyped lookups, so any View class
        // fits; each lookup still throws if its ID is missing.
        target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
        // contentView must be a RecyclerView or the typed lookup throws.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancelView = null;
        target.contentView = null;
        target.loadingView = null;
        target.networkUnavailableView = null;

        this.target = null;
    }
}
