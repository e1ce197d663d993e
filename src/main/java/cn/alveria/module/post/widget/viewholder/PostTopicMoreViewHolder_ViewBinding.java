/*
 * Connects PostTopicMoreViewHolder to its layout for ButterKnife. The constructor finds
 * R.id.tv_tag as a TextView and assigns it to tvTag. unbind clears it and the target and throws if
 * called a second time.
 */
package cn.alveria.module.post.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PostTopicMoreViewHolder_ViewBinding<T extends PostTopicMoreViewHolder> implements Unbinder {
  protected T target;

  public PostTopicMoreViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTag = null;

    this.target = null;
  }
}
