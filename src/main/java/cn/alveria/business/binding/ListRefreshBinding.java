/*
 * Abstract binding for a pull-to-refresh list layout. It exposes a top view, a bottom view, the
 * RecyclerView and the SwipeRefreshLayout as public final fields. It declares no variables, so the
 * subclass only finds the views and passes them in.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ListRefreshBinding extends ViewDataBinding {
  public final View topView;

  public final RecyclerView listView;

  public final View bottomView;

  public final SwipeRefreshLayout refreshLayout;

  protected ListRefreshBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, View topView,
      RecyclerView listView, View bottomView, SwipeRefreshLayout refreshLayout) {
    super(bindingComponent, root_, localFieldCount);
    this.topView = topView;
    this.listView = listView;
    this.bottomView = bottomView;
    this.refreshLayout = refreshLayout;
  }
}
