/*
 * Binds the holder's imageView field to the item's R.id.imageView view, failing if that view is
 * missing, and clears the field again on unbind.
 */
package cn.alveria.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.alveria.R;

public class MultiImagesViewAdapter$ImageItemViewHolder$$ViewBinder<T extends MultiImagesViewAdapter.ImageItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
