/*
 * Looks up the six TextViews of a coupon-operation row by id, checks that each really is a
 * TextView, and assigns them to the view holder's fields. unbind nulls the fields and then the
 * target.
 */
package cn.alveria.module.coupon.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CouponOperatorItemViewHolder_ViewBinding<T extends CouponOperatorItemViewHolder> implements Unbinder {
    protected T target;

    public CouponOperatorItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another class fails here with a
        // message naming the field.
        target.couponStatus = Utils.findRequiredViewAsType(source, R.id.couponStatus, "field 'couponStatus'", TextView.class);
        target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.couponNumber = Utils.findRequiredViewAsType(source, R.id.couponNumber, "field 'couponNumber'", TextView.class);
        target.couponUser = Utils.findRequiredViewAsType(source, R.id.couponUser, "field 'couponUser'", TextView.class);
        target.operatorTime = Utils.findRequiredViewAsType(source, R.id.operatorTime, "field 'operatorTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Since the target is nulled last, a repeated unbind fails here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.couponStatus = null;
        target.couponName = null;
        target.time = null;
        target.couponNumber = null;
        target.couponUser = null;
        target.operatorTime = null;

        this.target = null;
    }
}
