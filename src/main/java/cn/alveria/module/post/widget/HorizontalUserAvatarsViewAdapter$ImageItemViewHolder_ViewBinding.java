/*
 * Connects an ImageItemViewHolder to its layout for ButterKnife. The constructor finds
 * R.id.userAvatar in the item view and stores it in the holder. unbind clears that field and the
 * target, so a second unbind throws IllegalStateException.
 */
package cn.alveria.module.post.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class HorizontalUserAvatarsViewAdapter$ImageItemViewHolder_ViewBinding<T extends HorizontalUserAvatarsViewAdapter.ImageItemViewHolder> implements Unbinder {
  protected T target;

  public HorizontalUserAvatarsViewAdapter$ImageItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;

    this.target = null;
  }
}
