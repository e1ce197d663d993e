/*
 * Adds the empty-state placeholder to the parent feed binding, binding it after the parent's views
 * and clearing it after the parent unbinds.
 */
package cn.alveria.module.feed.view;

import android.view.View;

import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopFeedsFragment_ViewBinding<T extends ShopFeedsFragment> extends FeedsFragment_ViewBinding<T> {

    public ShopFeedsFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.collectEmptyLayout = Utils.findRequiredView(source, R.id.collectEmptyLayout, "field 'collectEmptyLayout'");
    }

    @Override
    public void unbind() {
        // Kept in a local first so the field can still be cleared after super.unbind() runs.
        T target = this.target;

        super.unbind();

        target.collectEmptyLayout = null;
    }
}
