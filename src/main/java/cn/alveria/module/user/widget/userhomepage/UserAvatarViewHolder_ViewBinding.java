/*
 * Finds the avatarView image view in a source view by resource id and sets it on the target
 * holder; unbind nulls that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package cn.alveria.module.user.widget.userhomepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class UserAvatarViewHolder_ViewBinding<T extends UserAvatarViewHolder> implements Unbinder {
  protected T target;

  public UserAvatarViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;

    this.target = null;
  }
}
