/*
 * Holds final references to the loading, empty, refresh and list views of the hot post fragment
 * layout, which a subclass passes in after finding them.
 */
package cn.alveria.business.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FragmentHotPostBinding extends ViewDataBinding {
  public final View emptyView;
  public final RecyclerView listView;
  public final View loadingView;
  public final SwipeRefreshLayout refreshView;
  /**
   * Parameters run in field-name order. emptyView and loadingView are both plain Views, so
   * swapping them would still compile.
   */
  protected FragmentHotPostBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, View emptyView, RecyclerView listView, View loadingView,
      SwipeRefreshLayout refreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.listView = listView;
    this.loadingView = loadingView;
    this.refreshView = refreshView;
  }
}
