/*
 * Binds the EditText of a title row to a TitleViewHolder and nulls it on unbind(). The lookup
 * throws when the id or the EditText type does not match, and unbind() throws if called again.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class TitleViewHolder_ViewBinding<T extends TitleViewHolder> implements Unbinder {
  protected T target;

  public TitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;

    this.target = null;
  }
}
