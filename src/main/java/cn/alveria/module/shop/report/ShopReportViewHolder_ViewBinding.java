/*
 * Assigns the row's name TextView to a ShopReportViewHolder and nulls it on unbind; unbinding
 * twice throws IllegalStateException.
 */
package cn.alveria.module.shop.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopReportViewHolder_ViewBinding<T extends ShopReportViewHolder> implements Unbinder {
    protected T target;

    public ShopReportViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if source has no R.id.nameView or that view is not a TextView.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameView = null;

        this.target = null;
    }
}
