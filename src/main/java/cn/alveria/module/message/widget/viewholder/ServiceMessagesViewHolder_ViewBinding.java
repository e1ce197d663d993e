/*
 * Binds the five views of a service message row into a ServiceMessagesViewHolder. The constructor
 * looks up each view by id under the source view and checks that it exists and has the expected
 * type. unbind nulls those fields and drops the target, so a second call throws.
 */
package cn.alveria.module.message.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ServiceMessagesViewHolder_ViewBinding<T extends ServiceMessagesViewHolder> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of the wrong type fails here, before the holder can show anything.
   */
  public ServiceMessagesViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    target.serviceMessageContent = Utils.findRequiredViewAsType(source, R.id.serviceMessageContent, "field 'serviceMessageContent'", TextView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTime = null;
    target.serviceMessageContent = null;
    target.tabView = null;
    target.avatarView = null;
    target.nameView = null;

    this.target = null;
  }
}
