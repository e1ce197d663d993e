/*
 * Connects the shop activity holder's icon and name fields to views in its layout and clears them
 * on unbind. Each lookup is required and typed, so a missing or mistyped view fails in the
 * constructor rather than later in bindData.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangShopActivityItemViewHolder_ViewBinding<T extends GuangGuangShopActivityItemViewHolder> implements Unbinder {
    protected T target;

    public GuangGuangShopActivityItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind; the second call throws because the target was already
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iconView = null;
        target.nameView = null;

        this.target = null;
    }
}
