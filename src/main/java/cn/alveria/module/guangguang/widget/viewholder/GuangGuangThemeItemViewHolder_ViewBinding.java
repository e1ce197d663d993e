/*
 * Connects the topic tile holder's image, name and coupon fields to views in its layout and clears
 * them on unbind. Missing views, or wrongly typed ones for the image and name, fail in the
 * constructor.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangThemeItemViewHolder_ViewBinding<T extends GuangGuangThemeItemViewHolder> implements Unbinder {
    protected T target;

    public GuangGuangThemeItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.couponView = Utils.findRequiredView(source, R.id.couponView, "field 'couponView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.nameView = null;
        target.couponView = null;

        this.target = null;
    }
}
