/*
 * Fills the seven view fields of ChatHistoryViewHolder by id from a row view, and nulls them and
 * then target on unbind. Fields declared as a specific widget class are found and type-checked,
 * while the two plain View fields are only found. Any missing id makes the constructor fail, and a
 * second unbind throws IllegalStateException.
 */
package cn.alveria.module.message.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

public class ChatHistoryViewHolder_ViewBinding<T extends ChatHistoryViewHolder> implements Unbinder {
  protected T target;

  public ChatHistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
    target.unreadCountView = Utils.findRequiredViewAsType(source, R.id.unreadCountView, "field 'unreadCountView'", TextView.class);
    // No class check is needed here because the field's type is View, which any found view
    // satisfies.
    target.messageDot = Utils.findRequiredView(source, R.id.messageDot, "field 'messageDot'");
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
    target.msgContentView = Utils.findRequiredViewAsType(source, R.id.msgContentView, "field 'msgContentView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.messageContentView = Utils.findRequiredView(source, R.id.messageContentView, "field 'messageContentView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only after all fields, so this check rejects any unbind after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.unreadCountView = null;
    target.messageDot = null;
    target.userNameView = null;
    target.msgContentView = null;
    target.timeView = null;
    target.messageContentView = null;

    this.target = null;
  }
}
