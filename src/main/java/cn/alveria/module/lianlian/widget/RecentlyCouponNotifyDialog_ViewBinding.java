/*
 * Butter Knife binder for the recent coupon dialog. It stores the list, the more-coupons link, the
 * layout and the close button into the dialog's fields. unbind() nulls them again, and a second
 * unbind() throws.
 */
package cn.alveria.module.lianlian.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class RecentlyCouponNotifyDialog_ViewBinding<T extends RecentlyCouponNotifyDialog> implements Unbinder {
  protected T target;

  public RecentlyCouponNotifyDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Only the list needs a typed lookup; the other three are used just for click listeners, so a
    // plain View is enough.
    target.recentlyCouponList = Utils.findRequiredViewAsType(source, R.id.recentlyCouponList, "field 'recentlyCouponList'", RecyclerView.class);
    target.moreCoupons = Utils.findRequiredView(source, R.id.moreCoupons, "field 'moreCoupons'");
    target.dialogLayout = Utils.findRequiredView(source, R.id.dialogLayout, "field 'dialogLayout'");
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recentlyCouponList = null;
    target.moreCoupons = null;
    target.dialogLayout = null;
    target.close = null;

    this.target = null;
  }
}
