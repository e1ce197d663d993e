/*
 * Assigns UserInfoDialog's ten view fields from views under a source view and releases them on
 * unbind. The constructor fills all the fields before any use. unbind nulls them and the target,
 * so a second unbind throws.
 */
package cn.alveria.module.chat.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class UserInfoDialog_ViewBinding<T extends UserInfoDialog> implements Unbinder {
    /**
     * Null only after unbind, which makes it the cleared marker.
     */
    protected T target;

    public UserInfoDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each view must exist under source and match the given class, or the lookup fails with an
        // error that names the quoted field.
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
        target.signatureView = Utils.findRequiredViewAsType(source, R.id.signatureView, "field 'signatureView'", TextView.class);
        target.firstImageView = Utils.findRequiredViewAsType(source, R.id.firstImageView, "field 'firstImageView'", ImageView.class);
        target.secondImageView = Utils.findRequiredViewAsType(source, R.id.secondImageView, "field 'secondImageView'", ImageView.class);
        target.thirdImageView = Utils.findRequiredViewAsType(source, R.id.thirdImageView, "field 'thirdImageView'", ImageView.class);
        target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.userAvatarView, "field 'userAvatarView'", UserAvatarView.class);
        target.noTrendImage = Utils.findRequiredViewAsType(source, R.id.noTrendImage, "field 'noTrendImage'", ImageView.class);
        target.closeView = Utils.findRequiredViewAsType(source, R.id.closeView, "field 'closeView'", ImageView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat unbind stops here rather than touching a target it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userNameView = null;
        target.signatureView = null;
        target.firstImageView = null;
        target.secondImageView = null;
        target.thirdImageView = null;
        target.userAvatarView = null;
        target.noTrendImage = null;
        target.closeView = null;
        target.imageLayout = null;
        target.contentLayout = null;

        // Dropped after the fields, so the dialog is no longer reachable from this binding.
        this.target = null;
    }
}
