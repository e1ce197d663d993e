/*
 * Binds the four views that PostDetailActivity's annotated fields need from the inflated layout,
 * and clears them again on unbind. bind looks up each id as a required view and casts it to the
 * field's type, except emojiToggleView, which is stored as a plain View. unbind sets the same four
 * fields to null.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field description when source has no
    // view with that id, so a layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, cn.alveria.R.id.postDetailView, "field 'postDetailView'");
    target.postDetailView = finder.castView(view, cn.alveria.R.id.postDetailView, "field 'postDetailView'");
    view = finder.findRequiredView(source, cn.alveria.R.id.trendsDetailEditText, "field 'trendsDetailEditText'");
    target.trendsDetailEditText = finder.castView(view, cn.alveria.R.id.trendsDetailEditText, "field 'trendsDetailEditText'");
    view = finder.findRequiredView(source, cn.alveria.R.id.emojiToggleView, "field 'emojiToggleView'");
    target.emojiToggleView = view;
    view = finder.findRequiredView(source, cn.alveria.R.id.emojiLayout, "field 'emojiLayout'");
    target.emojiLayout = finder.castView(view, cn.alveria.R.id.emojiLayout, "field 'emojiLayout'");
  }

  @Override
  public void unbind(T target) {
    target.postDetailView = null;
    target.trendsDetailEditText = null;
    target.emojiToggleView = null;
    target.emojiLayout = null;
  }
}
