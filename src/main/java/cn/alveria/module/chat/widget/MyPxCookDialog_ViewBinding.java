/*
 * Assigns each view field of a MyPxCookDialog from views found under a source view, and later
 * releases them. The constructor runs first: it keeps the target and fills all sixteen fields.
 * unbind then nulls every field and drops the target, so calling unbind a second time throws
 * instead of running again.
 */
package cn.alveria.module.chat.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class MyPxCookDialog_ViewBinding<T extends MyPxCookDialog> implements Unbinder {
    /**
     * Set in the constructor and non-null until unbind; null is the marker that the bindings are
     * already cleared.
     */
    protected T target;

    public MyPxCookDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view with that id under source, cast to the given class. The
        // quoted field name is used in the error when the view is missing or has the wrong type.
        target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
        target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.scoreLayout, "field 'scoreLayout'", LinearLayout.class);
        target.topicsCountView = Utils.findRequiredViewAsType(source, R.id.topicsCountView, "field 'topicsCountView'", TextView.class);
        target.topicsLayout = Utils.findRequiredViewAsType(source, R.id.topicsLayout, "field 'topicsLayout'", LinearLayout.class);
        target.userInfoCompleteView = Utils.findRequiredViewAsType(source, R.id.userInfoCompleteView, "field 'userInfoCompleteView'", TextView.class);
        target.userInfoCompleteLayout = Utils.findRequiredViewAsType(source, R.id.userInfoCompleteLayout, "field 'userInfoCompleteLayout'", LinearLayout.class);
        target.couponCountView = Utils.findRequiredViewAsType(source, R.id.couponCountView, "field 'couponCountView'", TextView.class);
        target.couponsLayout = Utils.findRequiredViewAsType(source, R.id.couponsLayout, "field 'couponsLayout'", LinearLayout.class);
        target.gameAvatarView = Utils.findRequiredViewAsType(source, R.id.gameAvatarView, "field 'gameAvatarView'", ImageView.class);
        target.gameNameView = Utils.findRequiredViewAsType(source, R.id.gameNameView, "field 'gameNameView'", TextView.class);
        target.gameLayout = Utils.findRequiredViewAsType(source, R.id.gameLayout, "field 'gameLayout'", LinearLayout.class);
        target.ticketLayout = Utils.findRequiredViewAsType(source, R.id.ticketLayout, "field 'ticketLayout'", LinearLayout.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, R.id.closeView, "field 'closeView'", ImageView.class);
        // viewLine is only a View, so findRequiredView is used; it checks that the view exists and
        // does no narrowing cast.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    }

    /**
     * Must follow the constructor; it can succeed only once per binding instance.
     */
    @Override
    public void unbind() {
        // Read into a local so the null check and the field clearing below all use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scoreView = null;
        target.scoreLayout = null;
        target.topicsCountView = null;
        target.topicsLayout = null;
        target.userInfoCompleteView = null;
        target.userInfoCompleteLayout = null;
        target.couponCountView = null;
        target.couponsLayout = null;
        target.gameAvatarView = null;
        target.gameNameView = null;
        target.gameLayout = null;
        target.ticketLayout = null;
        target.userAvatar = null;
        target.userNameView = null;
        target.closeView = null;
        target.viewLine = null;

        // Cleared last, after the fields, so any later unbind fails at the check above.
        this.target = null;
    }
}
