/*
 * Abstract binding for a shop-users list screen. It exposes the list, the empty, loading and
 * network-unavailable views, and the SwipeRefreshLayout as public final fields. It also holds a
 * view model field that the subclass sets.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.module.shop.users.ShopUsersViewModel;

public abstract class ShopUsersBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public final View emptyView;

  public final View loadingView;

  public final View networkUnavailableView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Stays null until setViewModel is called on the subclass.
   */
  protected ShopUsersViewModel viewModel;

  protected ShopUsersBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      RecyclerView listView, View emptyView, View loadingView, View networkUnavailableView,
      SwipeRefreshLayout refreshLayout) {
    super(bindingComponent, root_, localFieldCount);
    this.listView = listView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.networkUnavailableView = networkUnavailableView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(ShopUsersViewModel viewModel);
}
