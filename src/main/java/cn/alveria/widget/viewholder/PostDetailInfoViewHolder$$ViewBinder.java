/*
 * Attaches each view field of a PostDetailInfoViewHolder to the view with the matching id inside
 * the holder's item layout, and detaches those fields again. bind looks up twelve ids in turn.
 * Fields declared as plain View are stored as found, and the rest are cast to their declared
 * types. unbind nulls the same twelve fields so the holder stops referring to the layout's views.
 */
package cn.alveria.widget.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.widget.HorizontalUserAvatarsView;
import cn.alveria.widget.MultiImagesView;

public class PostDetailInfoViewHolder$$ViewBinder<T extends PostDetailInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for each id. Every lookup is required, so an id missing from the
   * layout stops binding with an error that carries the quoted field description. That text, the
   * id and the holder's field name have to be changed together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAvatarView, "field 'userAvatarView'");
    target.userAvatarView = finder.castView(view, R.id.userAvatarView, "field 'userAvatarView'");
    view = finder.findRequiredView(source, R.id.userNameView, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.userNameView, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.postTimeView, "field 'postTimeView'");
    target.postTimeView = finder.castView(view, R.id.postTimeView, "field 'postTimeView'");
    view = finder.findRequiredView(source, R.id.shopInfoView, "field 'shopInfoView'");
    // shopInfoView, and likedListUserAvatarsLayout below, are typed as View in the holder, so they
    // need no castView step and accept any view type in the layout.
    target.shopInfoView = view;
    view = finder.findRequiredView(source, R.id.shopNameView, "field 'shopNameView'");
    target.shopNameView = finder.castView(view, R.id.shopNameView, "field 'shopNameView'");
    view = finder.findRequiredView(source, R.id.postContentView, "field 'postContentView'");
    target.postContentView = finder.castView(view, R.id.postContentView, "field 'postContentView'");
    view = finder.findRequiredView(source, R.id.postPhotosView, "field 'postPhotosView'");
    target.postPhotosView = finder.castView(view, R.id.postPhotosView, "field 'postPhotosView'");
    view = finder.findRequiredView(source, R.id.likedView, "field 'likedView'");
    target.likedView = finder.castView(view, R.id.likedView, "field 'likedView'");
    view = finder.findRequiredView(source, R.id.likedCountView, "field 'likedCountView'");
    target.likedCountView = finder.castView(view, R.id.likedCountView, "field 'likedCountView'");
    view = finder.findRequiredView(source, R.id.likedListUserAvatarsLayout, "field 'likedListUserAvatarsLayout'");
    target.likedListUserAvatarsLayout = view;
    view = finder.findRequiredView(source, R.id.likedListUserAvatarsView, "field 'likedListUserAvatarsView'");
    target.likedListUserAvatarsView = finder.castView(view, R.id.likedListUserAvatarsView, "field 'likedListUserAvatarsView'");
    view = finder.findRequiredView(source, R.id.commentCountView, "field 'commentCountView'");
    target.commentCountView = finder.castView(view, R.id.commentCountView, "field 'commentCountView'");
  }

  /**
   * Nulls exactly the fields bind set. Calling update on the target after this would dereference
   * null fields.
   */
  @Override public void unbind(T target) {
    target.userAvatarView = null;
    target.userNameView = null;
    target.postTimeView = null;
    target.shopInfoView = null;
    target.shopNameView = null;
    target.postContentView = null;
    target.postPhotosView = null;
    target.likedView = null;
    target.likedCountView = null;
    target.likedListUserAvatarsLayout = null;
    target.likedListUserAvatarsView = null;
    target.commentCountView = null;
  }
}
