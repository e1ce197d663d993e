/*
 * Binds ten views of a PostCommentViewHolder item to its fields and clears them again. bind looks
 * up each id in source through the finder, casts the view to the field's type and assigns it;
 * unbind sets the same ten fields back to null. ButterKnife.bind(this, itemView) in the holder's
 * constructor leads here with the item view as source, so the inflated layout must contain every
 * id listed.
 */
package cn.alveria.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alveria.R;

/**
 * T may be PostCommentViewHolder or a subclass; the fields are assigned directly, which requires
 * them to be non-private and in the same package.
 */
public class PostCommentViewHolder$$ViewBinder<T extends PostCommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup.
        View view;
        // findRequiredView fails when the id is missing instead of returning null, and the quoted
        // text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.trendsDetailListItemCommentLinearLayout, "field 'trendsDetailListItemCommentLinearLayout'");
        // castView converts the found view to the field's declared type, LinearLayout here, and
        // reuses the id and text for the error if the view has a different type.
        target.trendsDetailListItemCommentLinearLayout = finder.castView(view, R.id.trendsDetailListItemCommentLinearLayout, "field 'trendsDetailListItemCommentLinearLayout'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemReplyLinearLayout, "field 'trendsDetailListItemReplyLinearLayout'");
        target.trendsDetailListItemReplyLinearLayout = finder.castView(view, R.id.trendsDetailListItemReplyLinearLayout, "field 'trendsDetailListItemReplyLinearLayout'");
        // The same lookup and cast pattern continues for the ImageView and TextView fields of the
        // reply and comment layouts.
        view = finder.findRequiredView(source, R.id.trendsDetailListItemReplyAvatarImageView, "field 'trendsDetailListItemReplyAvatarImageView'");
        target.trendsDetailListItemReplyAvatarImageView = finder.castView(view, R.id.trendsDetailListItemReplyAvatarImageView, "field 'trendsDetailListItemReplyAvatarImageView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemReplyNameTextView, "field 'trendsDetailListItemReplyNameTextView'");
        target.trendsDetailListItemReplyNameTextView = finder.castView(view, R.id.trendsDetailListItemReplyNameTextView, "field 'trendsDetailListItemReplyNameTextView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemReplyTimeTextView, "field 'trendsDetailListItemReplyTimeTextView'");
        target.trendsDetailListItemReplyTimeTextView = finder.castView(view, R.id.trendsDetailListItemReplyTimeTextView, "field 'trendsDetailListItemReplyTimeTextView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemReplyTextView, "field 'trendsDetailListItemReplyTextView'");
        target.trendsDetailListItemReplyTextView = finder.castView(view, R.id.trendsDetailListItemReplyTextView, "field 'trendsDetailListItemReplyTextView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemAvatarImageView, "field 'trendsDetailListItemAvatarImageView'");
        target.trendsDetailListItemAvatarImageView = finder.castView(view, R.id.trendsDetailListItemAvatarImageView, "field 'trendsDetailListItemAvatarImageView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemNameTextView, "field 'trendsDetailListItemNameTextView'");
        target.trendsDetailListItemNameTextView = finder.castView(view, R.id.trendsDetailListItemNameTextView, "field 'trendsDetailListItemNameTextView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemCommentTextView, "field 'trendsDetailListItemCommentTextView'");
        target.trendsDetailListItemCommentTextView = finder.castView(view, R.id.trendsDetailListItemCommentTextView, "field 'trendsDetailListItemCommentTextView'");
        view = finder.findRequiredView(source, R.id.trendsDetailListItemTimeTextView, "field 'trendsDetailListItemTimeTextView'");
        target.trendsDetailListItemTimeTextView = finder.castView(view, R.id.trendsDetailListItemTimeTextView, "field 'trendsDetailListItemTimeTextView'");
    }

    /**
     * Nulls every field bound above so the holder keeps no references to the views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.trendsDetailListItemCommentLinearLayout = null;
        target.trendsDetailListItemReplyLinearLayout = null;
        target.trendsDetailListItemReplyAvatarImageView = null;
        target.trendsDetailListItemReplyNameTextView = null;
        target.trendsDetailListItemReplyTimeTextView = null;
        target.trendsDetailListItemReplyTextView = null;
        target.trendsDetailListItemAvatarImageView = null;
        target.trendsDetailListItemNameTextView = null;
        target.trendsDetailListItemCommentTextView = null;
        target.trendsDetailListItemTimeTextView = null;
    }
}
