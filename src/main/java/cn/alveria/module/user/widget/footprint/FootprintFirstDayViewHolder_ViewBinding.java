/*
 * Looks up topLine and the regTime text view by resource id in the source view and stores them on
 * the target holder; unbind nulls both fields and the stored target.
 */
package cn.alveria.module.user.widget.footprint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class FootprintFirstDayViewHolder_ViewBinding<T extends FootprintFirstDayViewHolder> implements Unbinder {
  protected T target;

  public FootprintFirstDayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.regTime = Utils.findRequiredViewAsType(source, R.id.regTime, "field 'regTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLine = null;
    target.regTime = null;

    this.target = null;
  }
}
