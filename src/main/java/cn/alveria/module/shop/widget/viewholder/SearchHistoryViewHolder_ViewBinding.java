/*
 * Assigns the holder's single historyName view from the row and sets it back to null on unbind. A
 * second unbind throws, because target is already null.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SearchHistoryViewHolder_ViewBinding<T extends SearchHistoryViewHolder> implements Unbinder {
  protected T target;

  public SearchHistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This throws IllegalStateException if the row has no historyName view or that view is not a
    // TextView.
    target.historyName = Utils.findRequiredViewAsType(source, R.id.historyName, "field 'historyName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyName = null;

    this.target = null;
  }
}
