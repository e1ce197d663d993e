/*
 * Connects a CommentItemViewHolder to its layout for ButterKnife. The constructor finds
 * R.id.contentView as a TextView and assigns it to the holder. unbind clears it and the target, so
 * calling unbind twice throws IllegalStateException.
 */
package cn.alveria.module.post.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PostCommentsViewAdapter$CommentItemViewHolder_ViewBinding<T extends PostCommentsViewAdapter.CommentItemViewHolder> implements Unbinder {
  protected T target;

  public PostCommentsViewAdapter$CommentItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;

    this.target = null;
  }
}
