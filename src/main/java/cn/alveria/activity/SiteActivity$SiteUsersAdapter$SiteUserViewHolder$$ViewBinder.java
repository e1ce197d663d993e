/*
 * Binds each avatar cell holder in the users strip: the required image view is found under the
 * source and cast into image, which unbind resets to null.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SiteActivity$SiteUsersAdapter$SiteUserViewHolder$$ViewBinder<T extends SiteActivity.SiteUsersAdapter.SiteUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
