/*
 * Binds SiteViewHolder's traceNameView by id from the holder's item view, casting it to TextView,
 * and unbind sets it back to null. A row layout without that id makes the lookup throw, naming the
 * field.
 */
package cn.alveria.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SelectSiteActivity$SiteViewHolder$$ViewBinder<T extends SelectSiteActivity.SiteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.traceNameView, "field 'traceNameView'");
    target.traceNameView = finder.castView(view, R.id.traceNameView, "field 'traceNameView'");
  }

  @Override public void unbind(T target) {
    target.traceNameView = null;
  }
}
