/*
 * Abstract binding for a comment-message layout. It holds the title text, the comment list and the
 * empty-state view, which a concrete subclass finds and passes in. It also declares the view model
 * field that the subclass stores when setViewModel is called.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.module.message.comment.CommentMessageViewModel;

public abstract class CommentMessageBinding extends ViewDataBinding {
  public final TextView titleView;

  public final RecyclerView commentList;

  public final View emptyView;

  /**
   * Null until the subclass's setViewModel assigns it.
   */
  protected CommentMessageViewModel viewModel;

  protected CommentMessageBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      TextView titleView, RecyclerView commentList, View emptyView) {
    super(bindingComponent, root_, localFieldCount);
    this.titleView = titleView;
    this.commentList = commentList;
    this.emptyView = emptyView;
  }

  public abstract void setViewModel(CommentMessageViewModel viewModel);
}
