/*
 * Abstract binding for a shop-assistant message screen. It exposes the list, the loading and empty
 * views and two text views for coupon usage, plus a view model field that the subclass sets.
 * Callers reach the views through the public final fields.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.module.message.shopassistant.ShopAssistantViewModel;

public abstract class ShopAssistantBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public final View loadingView;

  public final View emptyView;

  public final TextView usedByScanQRText;

  public final TextView usedByCouponNumText;

  /**
   * Stays null until the subclass's setViewModel runs.
   */
  protected ShopAssistantViewModel viewModel;

  protected ShopAssistantBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      RecyclerView listView, View loadingView, View emptyView, TextView usedByScanQRText,
      TextView usedByCouponNumText) {
    super(bindingComponent, root_, localFieldCount);
    this.listView = listView;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.usedByScanQRText = usedByScanQRText;
    this.usedByCouponNumText = usedByCouponNumText;
  }

  public abstract void setViewModel(ShopAssistantViewModel viewModel);
}
