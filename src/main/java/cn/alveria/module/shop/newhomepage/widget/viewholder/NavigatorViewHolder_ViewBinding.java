/*
 * Fills NavigatorViewHolder's title, description and "more" fields with views found under the row,
 * and nulls them on unbind. The "more" id is bound to navigatorView, the view that takes the
 * header's extra click listener.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class NavigatorViewHolder_ViewBinding<T extends NavigatorViewHolder> implements Unbinder {
  protected T target;

  public NavigatorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descTextView'", TextView.class);
    target.navigatorView = Utils.findRequiredView(source, R.id.more, "field 'navigatorView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.descTextView = null;
    target.navigatorView = null;

    this.target = null;
  }
}
