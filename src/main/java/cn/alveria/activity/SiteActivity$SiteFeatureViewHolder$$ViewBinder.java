/*
 * Wires a feature section holder to its layout: bind looks up the required icon, title and content
 * views under the source, casts each to its field's type and stores it on the target, and unbind
 * sets all three fields back to null.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SiteActivity$SiteFeatureViewHolder$$ViewBinder<T extends SiteActivity.SiteFeatureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
    target.content = null;
  }
}
