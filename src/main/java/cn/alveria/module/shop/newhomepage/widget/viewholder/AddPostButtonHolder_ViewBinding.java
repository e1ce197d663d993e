/*
 * Fills AddPostButtonHolder's addPost field with the add_post view and nulls it on unbind; a
 * second unbind throws, because target is cleared after the first.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class AddPostButtonHolder_ViewBinding<T extends AddPostButtonHolder> implements Unbinder {
  protected T target;

  public AddPostButtonHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.addPost = Utils.findRequiredView(source, R.id.add_post, "field 'addPost'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addPost = null;

    this.target = null;
  }
}
