/*
 * Binds the footer's loading view, end marker and tip text view from its inflated layout into the
 * footer's fields, and nulls them on unbind, which may run only once.
 */
package cn.alveria.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class LoadMoreFooter_ViewBinding<T extends LoadMoreFooter> implements Unbinder {
  protected T target;

  public LoadMoreFooter_ViewBinding(T target, View source) {
    this.target = target;

    // loadingView and endView are plain Views; only tipsView must be a TextView, or the lookup
    // throws.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.endView = Utils.findRequiredView(source, R.id.endView, "field 'endView'");
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tipsView, "field 'tipsView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;
    target.endView = null;
    target.tipsView = null;

    this.target = null;
  }
}
