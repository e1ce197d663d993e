/*
 * Fills a UserAvatarView's avatar image and its four mark views from a source view, and nulls them
 * again in unbind. Only avatar is type-checked, as an ImageView; the other four stay plain Views.
 * unbind clears its target, so calling it twice throws IllegalStateException.
 */
package cn.alveria.module.user.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class UserAvatarView_ViewBinding<T extends UserAvatarView> implements Unbinder {
  protected T target;

  public UserAvatarView_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.avatarOval = Utils.findRequiredView(source, R.id.avatarOval, "field 'avatarOval'");
    target.shopUserMark = Utils.findRequiredView(source, R.id.shopUserMark, "field 'shopUserMark'");
    target.subShopUserMark = Utils.findRequiredView(source, R.id.subShopUserMark, "field 'subShopUserMark'");
    target.starUserMark = Utils.findRequiredView(source, R.id.starUserMark, "field 'starUserMark'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.avatarOval = null;
    target.shopUserMark = null;
    target.subShopUserMark = null;
    target.starUserMark = null;

    this.target = null;
  }
}
