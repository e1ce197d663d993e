/*
 * Binds the endTip text view and the invisibleView, loadingView and topLine views of a
 * FootprintsLoadMoreView by resource id, and on unbind sets all four fields and the stored target
 * to null.
 */
package cn.alveria.module.user.widget.footprint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class FootprintsLoadMoreView_ViewBinding<T extends FootprintsLoadMoreView> implements Unbinder {
  protected T target;

  public FootprintsLoadMoreView_ViewBinding(T target, View source) {
    this.target = target;

    target.endTip = Utils.findRequiredViewAsType(source, R.id.endTip, "field 'endTip'", TextView.class);
    target.invisibleView = Utils.findRequiredView(source, R.id.invisibleView, "field 'invisibleView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.endTip = null;
    target.invisibleView = null;
    target.loadingView = null;
    target.topLine = null;

    this.target = null;
  }
}
