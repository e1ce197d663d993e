/*
 * Looks up twelve views of a user card layout and stores them in a ShopUserCardViewHolder's
 * fields. unbind nulls the same twelve fields and then the target, so the holder no longer
 * references the views.
 */
package cn.alveria.module.shop.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopUserCardViewHolder_ViewBinding<T extends ShopUserCardViewHolder> implements Unbinder {
    protected T target;

    public ShopUserCardViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws
        // IllegalStateException naming the quoted field, so the layout must define all twelve ids
        // with matching types.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.userAvatarView, "field 'avatarView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
        target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", TextView.class);
        target.ageLayout = Utils.findRequiredViewAsType(source, R.id.ageLayout, "field 'ageLayout'", LinearLayout.class);
        target.constellationView = Utils.findRequiredViewAsType(source, R.id.constellationView, "field 'constellationView'", TextView.class);
        // The layout's userBasicInfo container is stored in basicInfoLayout and, like ageLayout,
        // must be a LinearLayout.
        target.basicInfoLayout = Utils.findRequiredViewAsType(source, R.id.userBasicInfo, "field 'userBasicInfo'", LinearLayout.class);
        target.fanCountView = Utils.findRequiredViewAsType(source, R.id.fanCountView, "field 'fanCountView'", TextView.class);
        target.oftenVisitView = Utils.findRequiredViewAsType(source, R.id.oftenVisitView, "field 'oftenVisitView'", TextView.class);
        target.likeTogetherView = Utils.findRequiredViewAsType(source, R.id.likeTogetherView, "field 'likeTogetherView'", TextView.class);
        // genderView must be an ImageView, unlike the text fields around it.
        target.genderView = Utils.findRequiredViewAsType(source, R.id.genderView, "field 'genderView'", ImageView.class);
        target.dfwNameView = Utils.findRequiredViewAsType(source, R.id.dfwNameView, "field 'dfwNameView'", TextView.class);
        target.cjwNameView = Utils.findRequiredViewAsType(source, R.id.cjwNameView, "field 'cjwNameView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call, since after the first call target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarView = null;
        target.nameView = null;
        target.ageView = null;
        target.ageLayout = null;
        target.constellationView = null;
        target.basicInfoLayout = null;
        target.fanCountView = null;
        target.oftenVisitView = null;
        target.likeTogetherView = null;
        target.genderView = null;
        target.dfwNameView = null;
        target.cjwNameView = null;

        // Clearing target last is what makes the guard above throw on any later unbind.
        this.target = null;
    }
}
