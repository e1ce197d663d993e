/*
 * Butter Knife binder for a recent coupon row. The constructor fills all nine view fields from the
 * row layout, each with a type-checked lookup. unbind() then clears them and detaches from the
 * holder.
 */
package cn.alveria.module.lianlian.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class RecentlyCouponItemViewHolder_ViewBinding<T extends RecentlyCouponItemViewHolder> implements Unbinder {
  protected T target;

  public RecentlyCouponItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the class, so if the layout changes a view's type, binding fails here
    // rather than at a later use.
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.couponPower = Utils.findRequiredViewAsType(source, R.id.couponPower, "field 'couponPower'", TextView.class);
    target.cashLayout = Utils.findRequiredViewAsType(source, R.id.cashLayout, "field 'cashLayout'", LinearLayout.class);
    target.couponDiscount = Utils.findRequiredViewAsType(source, R.id.couponDiscount, "field 'couponDiscount'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discountLayout, "field 'discountLayout'", LinearLayout.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The binder is single use, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopIcon = null;
    target.shopName = null;
    target.couponName = null;
    target.couponPower = null;
    target.cashLayout = null;
    target.couponDiscount = null;
    target.discountLayout = null;
    target.appName = null;
    target.time = null;

    // Clearing target means the binder no longer keeps the row holder alive.
    this.target = null;
  }
}
