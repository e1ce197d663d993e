/*
 * Attaches and detaches the twelve view fields of a post row holder. The constructor finds each
 * one in source by id, checks its class and stores it on the target, and unbind clears them all
 * and then the target.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.widget.LinkableEllipsizeTextView;
import cn.alveria.widget.common.RatioImageView;

public class GuangGuangTopicViewHolder_ViewBinding<T extends GuangGuangTopicViewHolder> implements Unbinder {
    /**
     * The holder whose fields are filled; it becomes null once unbind has run, which marks the
     * binding as cleared.
     */
    protected T target;

    /**
     * A missing id or a wrong view class throws here, so the layout passed as source must contain
     * all twelve views with these classes.
     */
    public GuangGuangTopicViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.postContent = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'postContent'", LinkableEllipsizeTextView.class);
        // postPhotos and postPgcPhoto are both required even though bindPost shows only one of
        // them at a time.
        target.postPhotos = Utils.findRequiredViewAsType(source, R.id.postPhotos, "field 'postPhotos'", MultiImagesView.class);
        target.postPgcPhoto = Utils.findRequiredViewAsType(source, R.id.postPgcPhoto, "field 'postPgcPhoto'", RatioImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shopLayout, "field 'shopLayout'", LinearLayout.class);
        target.likeUserAvatars = Utils.findRequiredViewAsType(source, R.id.likeUserAvatars, "field 'likeUserAvatars'", HorizontalUserAvatarsView.class);
        target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", LikeView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", ImageView.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.moreView, "field 'moreView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userAvatar = null;
        target.userName = null;
        target.postContent = null;
        target.postPhotos = null;
        target.postPgcPhoto = null;
        target.shopName = null;
        target.shopLayout = null;
        target.likeUserAvatars = null;
        target.likeCount = null;
        target.likeView = null;
        target.commentView = null;
        target.moreView = null;

        // Clearing target makes any later unbind call fail.
        this.target = null;
    }
}
