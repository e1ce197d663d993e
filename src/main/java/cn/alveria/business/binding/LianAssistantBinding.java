/*
 * Abstract binding for a list screen that exposes a RecyclerView, a loading view and a content
 * view as public final fields. It also keeps a view model field that the subclass assigns in
 * setViewModel.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.module.message.lianassistant.LianAssistantViewModel;

public abstract class LianAssistantBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public final View loadingView;

  public final View contentView;

  /**
   * Null until the subclass's setViewModel stores a model.
   */
  protected LianAssistantViewModel viewModel;

  protected LianAssistantBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      RecyclerView listView, View loadingView, View contentView) {
    super(bindingComponent, root_, localFieldCount);
    this.listView = listView;
    this.loadingView = loadingView;
    this.contentView = contentView;
  }

  public abstract void setViewModel(LianAssistantViewModel viewModel);
}
