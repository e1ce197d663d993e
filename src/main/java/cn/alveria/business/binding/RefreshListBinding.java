/*
 * Abstract binding that exposes a top view, a RecyclerView, a bottom view and the
 * SwipeRefreshLayout around the list as public final fields. It has no variables, and its fields
 * and constructor match ListRefreshBinding one for one.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final View topView;

  public final RecyclerView listView;

  public final View bottomView;

  public final SwipeRefreshLayout refreshLayout;

  protected RefreshListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, View topView,
      RecyclerView listView, View bottomView, SwipeRefreshLayout refreshLayout) {
    super(bindingComponent, root_, localFieldCount);
    this.topView = topView;
    this.listView = listView;
    this.bottomView = bottomView;
    this.refreshLayout = refreshLayout;
  }
}
