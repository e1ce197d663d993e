/*
 * Finds the view with id imageView inside an avatar item and stores it in the holder's imageView
 * field after checking that it is an ImageView. unbind sets the field back to null so the holder
 * drops that reference.
 */
package cn.alveria.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.alveria.R;

public class HorizontalUserAvatarsViewAdapter$ImageItemViewHolder$$ViewBinder<T extends cn.alveria.widget.HorizontalUserAvatarsViewAdapter.ImageItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
    }
}
