/*
 * Attaches an order row's view holder to the twelve views of its layout and later detaches them.
 * The constructor finds each view by id in the source view and writes it into the matching field
 * of the target. unbind clears those same fields and the stored target, so the holder keeps no
 * view references afterward.
 */
package cn.alveria.module.mine.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class MyOrderViewHolder_ViewBinding<T extends MyOrderViewHolder> implements Unbinder {
    protected T target;

    public MyOrderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id makes binding fail with the quoted field
        // description, naming the field that could not be found.
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.shopTitleLayout = Utils.findRequiredViewAsType(source, R.id.shopTitleLayout, "field 'shopTitleLayout'", LinearLayout.class);
        target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", FrameLayout.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
        target.orderImage = Utils.findRequiredViewAsType(source, R.id.orderImage, "field 'orderImage'", ImageView.class);
        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.orderTitle, "field 'orderTitle'", TextView.class);
        // priceLayout, creditLayout and orderRead are taken as plain View with no type check,
        // unlike the other fields, which are cast to the stated widget class.
        target.priceLayout = Utils.findRequiredView(source, R.id.priceLayout, "field 'priceLayout'");
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.creditLayout = Utils.findRequiredView(source, R.id.creditLayout, "field 'creditLayout'");
        target.creditView = Utils.findRequiredViewAsType(source, R.id.creditView, "field 'creditView'", TextView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);
        target.orderRead = Utils.findRequiredView(source, R.id.orderRead, "field 'orderRead'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shopName = null;
        target.shopTitleLayout = null;
        target.orderLayout = null;
        target.appName = null;
        target.orderImage = null;
        target.orderTitle = null;
        target.priceLayout = null;
        target.price = null;
        target.creditLayout = null;
        target.creditView = null;
        target.orderStatus = null;
        target.orderRead = null;

        this.target = null;
    }
}
