/*
 * Binds the subs section holder by finding the required content view under the source and casting
 * it into content, which unbind resets to null.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SiteActivity$SiteSubViewHolder$$ViewBinder<T extends SiteActivity.SiteSubViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
