/*
 * Attaches each view field of a PostViewHolder to the view with the matching id inside its
 * list-item layout, and clears those fields again. bind runs twelve required lookups against the
 * same source root, storing horizontalUserAvatarsLayout as a plain View and casting each other
 * field to its declared type. unbind nulls those same twelve fields, leaving the holder with no
 * references into the layout.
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

public class PostViewHolder$$ViewBinder<T extends PostViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call insists the id exists under source. castView then converts the
   * found view to the field's declared type, so a layout whose view has a different class fails at
   * bind time rather than later. The quoted string names the field in any such error, so keep it,
   * the id and the field in step when renaming.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoWallListItemAvatarImageView, "field 'photoWallListItemAvatarImageView'");
    target.photoWallListItemAvatarImageView = finder.castView(view, R.id.photoWallListItemAvatarImageView, "field 'photoWallListItemAvatarImageView'");
    view = finder.findRequiredView(source, R.id.multiImagesView, "field 'multiImagesView'");
    target.multiImagesView = finder.castView(view, R.id.multiImagesView, "field 'multiImagesView'");
    view = finder.findRequiredView(source, R.id.photoWallListItemNameTextView, "field 'photoWallListItemNameTextView'");
    target.photoWallListItemNameTextView = finder.castView(view, R.id.photoWallListItemNameTextView, "field 'photoWallListItemNameTextView'");
    view = finder.findRequiredView(source, R.id.photoWallListItemTimeTextView, "field 'photoWallListItemTimeTextView'");
    target.photoWallListItemTimeTextView = finder.castView(view, R.id.photoWallListItemTimeTextView, "field 'photoWallListItemTimeTextView'");
    view = finder.findRequiredView(source, R.id.photoWallListItemContentTextView, "field 'photoWallListItemContentTextView'");
    target.photoWallListItemContentTextView = finder.castView(view, R.id.photoWallListItemContentTextView, "field 'photoWallListItemContentTextView'");
    view = finder.findRequiredView(source, R.id.photoWallListItemLikeCountTextView, "field 'photoWallListItemLikeCountTextView'");
    target.photoWallListItemLikeCountTextView = finder.castView(view, R.id.photoWallListItemLikeCountTextView, "field 'photoWallListItemLikeCountTextView'");
    view = finder.findRequiredView(source, R.id.photoWallListItemFollowImageView, "field 'photoWallListItemFollowImageView'");
    target.photoWallListItemFollowImageView = finder.castView(view, R.id.photoWallListItemFollowImageView, "field 'photoWallListItemFollowImageView'");
    view = finder.findRequiredView(source, R.id.photoWallListItemPraiseButton, "field 'photoWallListItemPraiseButton'");
    target.photoWallListItemPraiseButton = finder.castView(view, R.id.photoWallListItemPraiseButton, "field 'photoWallListItemPraiseButton'");
    view = finder.findRequiredView(source, R.id.photoWallListItemShareButton, "field 'photoWallListItemShareButton'");
    target.photoWallListItemShareButton = finder.castView(view, R.id.photoWallListItemShareButton, "field 'photoWallListItemShareButton'");
    view = finder.findRequiredView(source, R.id.photoWallListItemCommentCountTextView, "field 'photoWallListItemCommentCountTextView'");
    target.photoWallListItemCommentCountTextView = finder.castView(view, R.id.photoWallListItemCommentCountTextView, "field 'photoWallListItemCommentCountTextView'");
    view = finder.findRequiredView(source, R.id.horizontalUserAvatarsLayout, "field 'horizontalUserAvatarsLayout'");
    // horizontalUserAvatarsLayout is typed as View in the holder, so any view type in the layout
    // is accepted and no cast is needed.
    target.horizontalUserAvatarsLayout = view;
    view = finder.findRequiredView(source, R.id.horizontalUserAvatarsView, "field 'horizontalUserAvatarsView'");
    target.horizontalUserAvatarsView = finder.castView(view, R.id.horizontalUserAvatarsView, "field 'horizontalUserAvatarsView'");
  }

  /**
   * Clears the same set of fields bind assigned; adding a bound field means adding a line to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.photoWallListItemAvatarImageView = null;
    target.multiImagesView = null;
    target.photoWallListItemNameTextView = null;
    target.photoWallListItemTimeTextView = null;
    target.photoWallListItemContentTextView = null;
    target.photoWallListItemLikeCountTextView = null;
    target.photoWallListItemFollowImageView = null;
    target.photoWallListItemPraiseButton = null;
    target.photoWallListItemShareButton = null;
    target.photoWallListItemCommentCountTextView = null;
    target.horizontalUserAvatarsLayout = null;
    target.horizontalUserAvatarsView = null;
  }
}
