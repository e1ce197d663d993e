/*
 * Fills the seven annotated fields of a contact row holder from its item view and clears them
 * again on unbind.
 */
package cn.alveria.module.mine.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

/**
 * Typed to the holder nested in ContactsAdapter. That holder's constructor calls ButterKnife.bind
 * with the row's own item view, which is how this constructor receives its source.
 */
public class ContactsAdapter$ContactViewHolder_ViewBinding<T extends ContactsAdapter.ContactViewHolder> implements Unbinder {
  protected T target;

  /**
   * Lookups are scoped to the single row view, so ids that repeat in every row resolve to this
   * row's own copies.
   */
  public ContactsAdapter$ContactViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
    target.commonFriendsListItemNameTextView = Utils.findRequiredViewAsType(source, R.id.commonFriendsListItemNameTextView, "field 'commonFriendsListItemNameTextView'", TextView.class);
    // The gender container is kept as a plain View because the adapter only toggles its
    // visibility.
    target.userInfoIconGenderLinearLayout = Utils.findRequiredView(source, R.id.userInfoIconGenderLinearLayout, "field 'userInfoIconGenderLinearLayout'");
    target.userInfoIconGenderImageView = Utils.findRequiredViewAsType(source, R.id.userInfoIconGenderImageView, "field 'userInfoIconGenderImageView'", ImageView.class);
    target.userInfoIconJobImageView = Utils.findRequiredViewAsType(source, R.id.userInfoIconJobImageView, "field 'userInfoIconJobImageView'", ImageView.class);
    // The status button is checked against Button, since the adapter swaps its background and its
    // click listener for each contact.
    target.commonFriendsListItemStatusButton = Utils.findRequiredViewAsType(source, R.id.commonFriendsListItemStatusButton, "field 'commonFriendsListItemStatusButton'", Button.class);
    target.commonView = Utils.findRequiredViewAsType(source, R.id.commonView, "field 'commonView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind with IllegalStateException, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.commonFriendsListItemNameTextView = null;
    target.userInfoIconGenderLinearLayout = null;
    target.userInfoIconGenderImageView = null;
    target.userInfoIconJobImageView = null;
    target.commonFriendsListItemStatusButton = null;
    target.commonView = null;

    this.target = null;
  }
}
