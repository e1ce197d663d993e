/*
 * Binds the MyEditorText of a text row to a TextViewHolder and nulls it on unbind(). The lookup
 * throws if the id is missing or the view is not a MyEditorText, and a second unbind() call
 * throws.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.shop.issuepost.widget.MyEditorText;

public class TextViewHolder_ViewBinding<T extends TextViewHolder> implements Unbinder {
  protected T target;

  public TextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", MyEditorText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;

    this.target = null;
  }
}
