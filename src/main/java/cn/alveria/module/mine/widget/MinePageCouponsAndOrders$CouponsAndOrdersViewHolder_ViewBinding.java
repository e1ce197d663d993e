/*
 * Connects the six annotated fields of the coupons-and-orders row holder to views in its item
 * layout and clears them when unbound.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

/**
 * Runs from CouponsAndOrdersViewHolder's constructor before that constructor configures
 * couponsList, so the fields are already non-null when the list is set up.
 */
public class MinePageCouponsAndOrders$CouponsAndOrdersViewHolder_ViewBinding<T extends MinePageCouponsAndOrders.CouponsAndOrdersViewHolder> implements Unbinder {
  protected T target;

  public MinePageCouponsAndOrders$CouponsAndOrdersViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // couponsList must be a RecyclerView because the holder gives it a layout manager, an adapter
    // and a decoration. The three layouts stay plain View because they only receive click
    // listeners.
    target.couponsList = Utils.findRequiredViewAsType(source, R.id.couponsList, "field 'couponsList'", RecyclerView.class);
    target.couponsLayout = Utils.findRequiredView(source, R.id.couponsLayout, "field 'couponsLayout'");
    target.ordersLayout = Utils.findRequiredView(source, R.id.ordersLayout, "field 'ordersLayout'");
    target.newCouponsCount = Utils.findRequiredViewAsType(source, R.id.newCouponsCount, "field 'newCouponsCount'", TextView.class);
    target.newOrdersCount = Utils.findRequiredViewAsType(source, R.id.newOrdersCount, "field 'newOrdersCount'", TextView.class);
    target.walletLayout = Utils.findRequiredView(source, R.id.walletLayout, "field 'walletLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponsList = null;
    target.couponsLayout = null;
    target.ordersLayout = null;
    target.newCouponsCount = null;
    target.newOrdersCount = null;
    target.walletLayout = null;

    this.target = null;
  }
}
