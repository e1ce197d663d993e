/*
 * Binds the four views of the share-content layout into the dialog's package-visible fields and
 * clears them again on unbind. findRequiredView fails with the quoted field name when an id is
 * missing, and castView converts each view to its field's type.
 */
package cn.alveria.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class WebViewShareContentDialog$$ViewBinder<T extends cn.alveria.widget.dialog.WebViewShareContentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.msgView, "field 'msgView'");
    target.msgView = finder.castView(view, R.id.msgView, "field 'msgView'");
  }

  /**
   * Drops the references so the target no longer holds the layout's views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.imageView = null;
    target.contentView = null;
    target.msgView = null;
  }
}
