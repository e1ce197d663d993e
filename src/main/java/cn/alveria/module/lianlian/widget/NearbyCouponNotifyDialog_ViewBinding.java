/*
 * Butter Knife binder for the nearby coupon notice. It fills its three view fields from the
 * inflated layout and clears them on unbind, so the instance's views are only valid between those
 * calls.
 */
package cn.alveria.module.lianlian.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class NearbyCouponNotifyDialog_ViewBinding<T extends NearbyCouponNotifyDialog> implements Unbinder {
  protected T target;

  public NearbyCouponNotifyDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when called twice, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopIcon = null;
    target.shopName = null;
    target.couponName = null;

    this.target = null;
  }
}
