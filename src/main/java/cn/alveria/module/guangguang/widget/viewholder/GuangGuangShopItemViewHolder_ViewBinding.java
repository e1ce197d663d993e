/*
 * Assigns the shop card holder's thirteen view fields from its inflated layout and clears them on
 * unbind. Every lookup is required: a missing id, or a view of another class for a typed field,
 * fails at construction rather than later inside bindData. Fields declared as plain View use the
 * untyped lookup, and the others use the typed lookup with their expected class. After unbind the
 * holder's fields are null, so bindData must not run on that holder again.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class GuangGuangShopItemViewHolder_ViewBinding<T extends GuangGuangShopItemViewHolder> implements Unbinder {
    protected T target;

    public GuangGuangShopItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // labelView, addressIconView and referrerView are plain View fields, so only presence is
        // checked, not class.
        target.labelView = Utils.findRequiredView(source, R.id.labelView, "field 'labelView'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.addressIconView = Utils.findRequiredView(source, R.id.addressIconView, "field 'addressIconView'");
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
        target.wordView = Utils.findRequiredViewAsType(source, R.id.wordView, "field 'wordView'", TextView.class);
        target.masterView = Utils.findRequiredViewAsType(source, R.id.masterView, "field 'masterView'", ImageView.class);
        target.activitiesView = Utils.findRequiredViewAsType(source, R.id.activitiesView, "field 'activitiesView'", RecyclerView.class);
        target.referrerView = Utils.findRequiredView(source, R.id.referrerView, "field 'referrerView'");
        // The class check means the holder's later getAvatarView and setUserType calls always
        // reach a UserAvatarView.
        target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.userAvatarView, "field 'userAvatarView'", UserAvatarView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
        target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind; the second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.labelView = null;
        target.imageView = null;
        target.titleView = null;
        target.addressIconView = null;
        target.nameView = null;
        target.countView = null;
        target.wordView = null;
        target.masterView = null;
        target.activitiesView = null;
        target.referrerView = null;
        target.userAvatarView = null;
        target.userNameView = null;
        target.followView = null;

        // Dropping the target lets a later unbind detect that the fields were already cleared.
        this.target = null;
    }
}
