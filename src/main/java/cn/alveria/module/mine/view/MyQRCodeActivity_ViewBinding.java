/*
 * Looks up eight required views of a QR code screen, writes them onto the target's fields, and
 * nulls them on unbind; it binds fields only and attaches no listeners.
 */
package cn.alveria.module.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class MyQRCodeActivity_ViewBinding<T extends MyQRCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Three of the views are typed only as View, so no class check runs for them. The two avatars,
   * the name and the QR image are checked against their declared classes, and a mismatch throws.
   */
  public MyQRCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbarLine, "field 'toolbarLine'");
    target.avatarLayout = Utils.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
    // Two separate UserAvatarView ids, userAvatar and userAvatarView, go to two separate fields,
    // so renaming either id in the layout breaks only its own lookup.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.userAvatarView, "field 'userAvatarView'", UserAvatarView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.reloadButton = Utils.findRequiredView(source, R.id.reloadButton, "field 'reloadButton'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Same once-only guard as the other bindings: a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLine = null;
    target.avatarLayout = null;
    target.userAvatar = null;
    target.userAvatarView = null;
    target.userName = null;
    target.qrCode = null;
    target.reloadButton = null;
    target.loadingView = null;

    this.target = null;
  }
}
