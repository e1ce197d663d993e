/*
 * Binds the photo grid cell holder: the required image view under the source is cast into the
 * holder's image field, and unbind sets that field back to null.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SiteActivity$SitePhotosAdapter$SiteUserViewHolder$$ViewBinder<T extends SiteActivity.SitePhotosAdapter.SiteUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
