/*
 * Fills the ten view fields of a SelectContactFragment.ContactViewHolder from one inflated list
 * row, and clears them on unbind. bind looks up each id in source, casts the view to the field's
 * type and assigns it. unbind sets the same fields back to null, so the two methods must always
 * list the same fields.
 */
package cn.alveria.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SelectContactFragment$ContactViewHolder$$ViewBinder<T extends SelectContactFragment.ContactViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id stops binding with an error that names the field.
   * castView fails the same way when the view is not of the field's type, for example if
   * commonFriendsListItemStatusButton were not a Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonFriendsListItemAvatarImageView, "field 'commonFriendsListItemAvatarImageView'");
    target.commonFriendsListItemAvatarImageView = finder.castView(view, R.id.commonFriendsListItemAvatarImageView, "field 'commonFriendsListItemAvatarImageView'");
    view = finder.findRequiredView(source, R.id.commonFriendsListItemNameTextView, "field 'commonFriendsListItemNameTextView'");
    target.commonFriendsListItemNameTextView = finder.castView(view, R.id.commonFriendsListItemNameTextView, "field 'commonFriendsListItemNameTextView'");
    view = finder.findRequiredView(source, R.id.userInfoIconGenderLinearLayout, "field 'userInfoIconGenderLinearLayout'");
    target.userInfoIconGenderLinearLayout = finder.castView(view, R.id.userInfoIconGenderLinearLayout, "field 'userInfoIconGenderLinearLayout'");
    view = finder.findRequiredView(source, R.id.userInfoIconGenderImageView, "field 'userInfoIconGenderImageView'");
    target.userInfoIconGenderImageView = finder.castView(view, R.id.userInfoIconGenderImageView, "field 'userInfoIconGenderImageView'");
    view = finder.findRequiredView(source, R.id.userInfoIconAgeTextView, "field 'userInfoIconAgeTextView'");
    target.userInfoIconAgeTextView = finder.castView(view, R.id.userInfoIconAgeTextView, "field 'userInfoIconAgeTextView'");
    view = finder.findRequiredView(source, R.id.userInfoIconJobImageView, "field 'userInfoIconJobImageView'");
    target.userInfoIconJobImageView = finder.castView(view, R.id.userInfoIconJobImageView, "field 'userInfoIconJobImageView'");
    view = finder.findRequiredView(source, R.id.userInfoIconTuImageView, "field 'userInfoIconTuImageView'");
    target.userInfoIconTuImageView = finder.castView(view, R.id.userInfoIconTuImageView, "field 'userInfoIconTuImageView'");
    view = finder.findRequiredView(source, R.id.userInfoIconWeiboImageView, "field 'userInfoIconWeiboImageView'");
    target.userInfoIconWeiboImageView = finder.castView(view, R.id.userInfoIconWeiboImageView, "field 'userInfoIconWeiboImageView'");
    view = finder.findRequiredView(source, R.id.userInfoIconQzoneImageView, "field 'userInfoIconQzoneImageView'");
    target.userInfoIconQzoneImageView = finder.castView(view, R.id.userInfoIconQzoneImageView, "field 'userInfoIconQzoneImageView'");
    // The status button is bound even though the holder only ever makes it invisible, so the row
    // layout must still contain this id.
    view = finder.findRequiredView(source, R.id.commonFriendsListItemStatusButton, "field 'commonFriendsListItemStatusButton'");
    target.commonFriendsListItemStatusButton = finder.castView(view, R.id.commonFriendsListItemStatusButton, "field 'commonFriendsListItemStatusButton'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer keeps the row's views. A field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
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
