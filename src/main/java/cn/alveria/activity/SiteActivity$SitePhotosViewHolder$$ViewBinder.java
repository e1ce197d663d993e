/*
 * Binds the photo section holder: contentView is stored as a plain view, the photoWallContent id
 * fills the photos field with a cast, and photoWallContentEmpty fills photosEmpty; unbind clears
 * all three fields and leaves the views themselves untouched.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SiteActivity$SitePhotosViewHolder$$ViewBinder<T extends SiteActivity.SitePhotosViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.photoWallContent, "field 'photos'");
    target.photos = finder.castView(view, R.id.photoWallContent, "field 'photos'");
    view = finder.findRequiredView(source, R.id.photoWallContentEmpty, "field 'photosEmpty'");
    target.photosEmpty = view;
  }

  @Override public void unbind(T target) {
    target.contentView = null;
    target.photos = null;
    target.photosEmpty = null;
  }
}
