/*
 * Binds the four views of a header image row to a HeaderImageViewHolder and clears them on
 * unbind(). Every lookup is required, so a missing id or a wrong view class fails at construction.
 * A second unbind() call throws because target is already null.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class HeaderImageViewHolder_ViewBinding<T extends HeaderImageViewHolder> implements Unbinder {
  protected T target;

  public HeaderImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.hintView = Utils.findRequiredView(source, R.id.hint, "field 'hintView'");
    target.defaultView = Utils.findRequiredView(source, R.id.defaultView, "field 'defaultView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.container = null;
    target.hintView = null;
    target.defaultView = null;

    // Dropping target marks the binding as spent and lets the holder be released.
    this.target = null;
  }
}
