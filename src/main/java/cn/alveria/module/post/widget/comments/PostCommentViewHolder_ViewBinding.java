/*
 * Connects PostCommentViewHolder to its layout for ButterKnife. The constructor finds the avatar,
 * name, time and comment-content views by id in the item view and assigns them to the holder's
 * package-visible fields.
 */
package cn.alveria.module.post.widget.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class PostCommentViewHolder_ViewBinding<T extends PostCommentViewHolder> implements Unbinder {
  protected T target;

  public PostCommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'commentContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once. It nulls all four view fields and then the target, so a second
    // call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.nameView = null;
    target.timeView = null;
    target.commentContent = null;

    this.target = null;
  }
}
