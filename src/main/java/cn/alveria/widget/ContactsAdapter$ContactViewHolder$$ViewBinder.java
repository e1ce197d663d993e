/*
 * Connects each view field of a contact list row holder to the view with the matching id inside
 * the row, and clears those fields again. bind looks up ten ids in a fixed order through the
 * Finder and casts each result to its field's type. unbind sets the same ten fields back to null,
 * so the holder no longer points at the row's views.
 */
package cn.alveria.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alveria.R;

/**
 * The type bound T is the contact row holder, so every field written here must exist on that
 * holder with a matching view type. Renaming or retyping a field there means changing the lookup
 * here too.
 */
public class ContactsAdapter$ContactViewHolder$$ViewBinder<T extends cn.alveria.widget.ContactsAdapter.ContactViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is not found under source, and its error names the
        // quoted field description. castView then checks the found view against the field's type,
        // so a layout with a different widget at that id fails here rather than at first use.
        View view = (View) finder.findRequiredView(source, R.id.commonFriendsListItemAvatarImageView, "field 'commonFriendsListItemAvatarImageView'");
        target.commonFriendsListItemAvatarImageView = (ImageView) finder.castView(view, R.id.commonFriendsListItemAvatarImageView, "field 'commonFriendsListItemAvatarImageView'");
        view = (View) finder.findRequiredView(source, R.id.commonFriendsListItemNameTextView, "field 'commonFriendsListItemNameTextView'");
        target.commonFriendsListItemNameTextView = (TextView) finder.castView(view, R.id.commonFriendsListItemNameTextView, "field 'commonFriendsListItemNameTextView'");
        view = (View) finder.findRequiredView(source, R.id.userInfoIconGenderLinearLayout, "field 'userInfoIconGenderLinearLayout'");
        // The gender and age container is stored as a plain View, so it gets no castView check;
        // any widget type at this id is accepted.
        target.userInfoIconGenderLinearLayout = view;
        view = (View) finder.findRequiredView(source, R.id.userInfoIconGenderImageView, "field 'userInfoIconGenderImageView'");
        target.userInfoIconGenderImageView = (ImageView) finder.castView(view, R.id.userInfoIconGenderImageView, "field 'userInfoIconGenderImageView'");
        view = (View) finder.findRequiredView(source, R.id.userInfoIconAgeTextView, "field 'userInfoIconAgeTextView'");
        target.userInfoIconAgeTextView = (TextView) finder.castView(view, R.id.userInfoIconAgeTextView, "field 'userInfoIconAgeTextView'");
        view = (View) finder.findRequiredView(source, R.id.userInfoIconJobImageView, "field 'userInfoIconJobImageView'");
        target.userInfoIconJobImageView = (ImageView) finder.castView(view, R.id.userInfoIconJobImageView, "field 'userInfoIconJobImageView'");
        view = (View) finder.findRequiredView(source, R.id.userInfoIconTuImageView, "field 'userInfoIconTuImageView'");
        target.userInfoIconTuImageView = (ImageView) finder.castView(view, R.id.userInfoIconTuImageView, "field 'userInfoIconTuImageView'");
        view = (View) finder.findRequiredView(source, R.id.userInfoIconWeiboImageView, "field 'userInfoIconWeiboImageView'");
        target.userInfoIconWeiboImageView = (ImageView) finder.castView(view, R.id.userInfoIconWeiboImageView, "field 'userInfoIconWeiboImageView'");
        view = (View) finder.findRequiredView(source, R.id.userInfoIconQzoneImageView, "field 'userInfoIconQzoneImageView'");
        target.userInfoIconQzoneImageView = (ImageView) finder.castView(view, R.id.userInfoIconQzoneImageView, "field 'userInfoIconQzoneImageView'");
        view = (View) finder.findRequiredView(source, R.id.commonFriendsListItemStatusButton, "field 'commonFriendsListItemStatusButton'");
        target.commonFriendsListItemStatusButton = (Button) finder.castView(view, R.id.commonFriendsListItemStatusButton, "field 'commonFriendsListItemStatusButton'");
    }

    /**
     * Clears all ten fields that bind set, so a holder kept around after its row is gone no longer
     * reaches those views through them.
     */
    @Override
    public void unbind(T target) {
        target.commonFriendsListItemAvatarImageView = null;
        target.commonFriendsListItemNameTextView = null;
        target.userInfoIconGenderLinearLayout = null;
        target.userInfoIconGenderImageView = null;
        target.userInfoIconAgeTextView = null;
        target.userInfoIconJobImageView = null;
        target.userInfoIconTuImageView = null;
        target.userInfoIconWeiboImageView = null;
        target.userInfoIconQzoneImageView = null;
        target.commonFriendsListItemStatusButton = null;
    }
}
