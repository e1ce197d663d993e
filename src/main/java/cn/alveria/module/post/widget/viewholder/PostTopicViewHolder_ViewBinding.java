/*
 * Connects PostTopicViewHolder's tvTag to the R.id.tv_tag view and clears it on unbind; this class
 * writes the field directly, so the field cannot be private.
 */
package cn.alveria.module.post.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PostTopicViewHolder_ViewBinding<T extends PostTopicViewHolder> implements Unbinder {
  protected T target;

  public PostTopicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTag = null;

    this.target = null;
  }
}
