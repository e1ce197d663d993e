/*
 * Attaches a recommended-friend holder to its avatar, name, follow button and image strip views,
 * and releases them later. The constructor finds each required view by id in the source view and
 * casts it to the field's type. unbind sets the four fields and the stored target to null.
 */
package cn.alveria.module.mine.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.widget.UserAvatarView;

public class RecommendFriendsViewHolder_ViewBinding<T extends RecommendFriendsViewHolder> implements Unbinder {
    protected T target;

    public RecommendFriendsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        target.followButton = Utils.findRequiredViewAsType(source, R.id.followButton, "field 'followButton'", Button.class);
        target.multiImagesView = Utils.findRequiredViewAsType(source, R.id.multiImagesView, "field 'multiImagesView'", MultiImagesView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind sees a null target and throws, so clearing happens at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userAvatar = null;
        target.nameView = null;
        target.followButton = null;
        target.multiImagesView = null;

        this.target = null;
    }
}
