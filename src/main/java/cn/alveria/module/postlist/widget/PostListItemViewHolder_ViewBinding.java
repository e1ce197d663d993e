/*
 * Connects the holder's sixteen annotated view fields to the views in its row, and disconnects
 * them again. The constructor looks up each id in source and writes the view into the matching
 * field of target, casting it to the field's type where one is given. unbind sets the same fields
 * to null and then drops target, so the two calls are meant to run once each and in that order.
 */
package cn.alveria.module.postlist.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.post.widget.PostCommentsView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.widget.LinkableEllipsizeTextView;

public class PostListItemViewHolder_ViewBinding<T extends PostListItemViewHolder> implements Unbinder {
    /**
     * This is null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    public PostListItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails in the constructor if the id is missing from the layout or the
        // view has the wrong type. The quoted field name is used in the error message.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.postTime = Utils.findRequiredViewAsType(source, R.id.postTime, "field 'postTime'", TextView.class);
        target.pinnedView = Utils.findRequiredViewAsType(source, R.id.pinnedView, "field 'pinnedView'", TextView.class);
        target.postContent = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'postContent'", LinkableEllipsizeTextView.class);
        target.postPhotos = Utils.findRequiredViewAsType(source, R.id.postPhotos, "field 'postPhotos'", MultiImagesView.class);
        target.postPgcPhoto = Utils.findRequiredViewAsType(source, R.id.postPgcPhoto, "field 'postPgcPhoto'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        // shopLayout, commentView and moreView are declared as plain View, so these three lookups
        // skip the type cast.
        target.shopLayout = Utils.findRequiredView(source, R.id.shopLayout, "field 'shopLayout'");
        target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", PostCommentsView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", TextView.class);
        target.likeUserAvatars = Utils.findRequiredViewAsType(source, R.id.likeUserAvatars, "field 'likeUserAvatars'", HorizontalUserAvatarsView.class);
        target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", LikeView.class);
        target.commentView = Utils.findRequiredView(source, R.id.commentView, "field 'commentView'");
        target.moreView = Utils.findRequiredView(source, R.id.moreView, "field 'moreView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments every view field of the holder is null, so bind must not run on
        // that holder again.
        target.userAvatar = null;
        target.userName = null;
        target.postTime = null;
        target.pinnedView = null;
        target.postContent = null;
        target.postPhotos = null;
        target.postPgcPhoto = null;
        target.shopName = null;
        target.shopLayout = null;
        target.comments = null;
        target.commentCount = null;
        target.likeUserAvatars = null;
        target.likeCount = null;
        target.likeView = null;
        target.commentView = null;
        target.moreView = null;

        this.target = null;
    }
}
