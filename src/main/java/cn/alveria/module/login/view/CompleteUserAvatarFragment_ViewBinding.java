/*
 * Connects CompleteUserAvatarFragment to its layout. The constructor looks up the two required
 * views, stores them in the fragment's fields and routes clicks on them to uploadAvatar and
 * saveUserInfo. unbind undoes this exactly once, nulling the fragment fields and removing the
 * listeners.
 */
package cn.alveria.module.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CompleteUserAvatarFragment_ViewBinding<T extends CompleteUserAvatarFragment> implements Unbinder {
  protected T target;

  private View viewUploadAvatar;

  private View viewSave;

  public CompleteUserAvatarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string is used only in that
    // error message. castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.uploadAvatarView, "field 'uploadAvatarView' and method 'uploadAvatar'");
    target.uploadAvatarView = Utils.castView(view, R.id.uploadAvatarView, "field 'uploadAvatarView'", ImageView.class);
    // A private copy of the view is kept so its listener can still be removed after unbind has
    // nulled the fragment field.
    viewUploadAvatar = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveView, "field 'saveView' and method 'saveUserInfo'");
    target.saveView = Utils.castView(view, R.id.saveView, "field 'saveView'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadAvatarView = null;
    target.saveView = null;

    viewUploadAvatar.setOnClickListener(null);
    viewUploadAvatar = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    this.target = null;
  }
}
