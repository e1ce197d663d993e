/*
 * Attaches a search-result holder to its seven views and detaches them again. The constructor
 * looks up avatar, name, signature, follow button, gender icon, gender area and job icon by id in
 * the source view, casting each to its field's type. unbind nulls those same fields and then the
 * stored target.
 */
package cn.alveria.module.mine.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

/**
 * One instance serves one holder: the target is kept only so unbind can clear the fields it
 * filled.
 */
public class SearchFriendsViewHolder_ViewBinding<T extends SearchFriendsViewHolder> implements Unbinder {
    protected T target;

    public SearchFriendsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id fails the binding with the quoted field description rather than leaving a
        // null field.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.signatureView = Utils.findRequiredViewAsType(source, R.id.signatureView, "field 'signatureView'", TextView.class);
        target.followButton = Utils.findRequiredViewAsType(source, R.id.followButton, "field 'followButton'", Button.class);
        target.userInfoIconGenderImageView = Utils.findRequiredViewAsType(source, R.id.userInfoIconGenderImageView, "field 'userInfoIconGenderImageView'", ImageView.class);
        target.userInfoIconGenderLinearLayout = Utils.findRequiredViewAsType(source, R.id.userInfoIconGenderLinearLayout, "field 'userInfoIconGenderLinearLayout'", LinearLayout.class);
        target.userInfoIconJobImageView = Utils.findRequiredViewAsType(source, R.id.userInfoIconJobImageView, "field 'userInfoIconJobImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userAvatar = null;
        target.nameView = null;
        target.signatureView = null;
        target.followButton = null;
        target.userInfoIconGenderImageView = null;
        target.userInfoIconGenderLinearLayout = null;
        target.userInfoIconJobImageView = null;

        this.target = null;
    }
}
