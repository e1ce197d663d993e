/*
 * Assigns the shop icon, shop name, coupon name, coupon amount and cash-row views of a
 * HorizontalCouponViewHolder from its item view. The first four are type-checked, and all five are
 * cleared on unbind.
 */
package cn.alveria.module.coupon.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class HorizontalCouponViewHolder_ViewBinding<T extends HorizontalCouponViewHolder> implements Unbinder {
    protected T target;

    public HorizontalCouponViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
        target.couponPower = Utils.findRequiredViewAsType(source, R.id.couponPower, "field 'couponPower'", TextView.class);
        // Looked up as a plain View with no class check; the holder only toggles its visibility.
        target.cashLayout = Utils.findRequiredView(source, R.id.cashLayout, "field 'cashLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so calling it twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shopIcon = null;
        target.shopName = null;
        target.couponName = null;
        target.couponPower = null;
        target.cashLayout = null;

        this.target = null;
    }
}
