/*
 * Fills the five view fields of AwardMessagesViewHolder by looking each id up in a row view and
 * checking it against the field's widget class. unbind nulls the fields and then target. A missing
 * or mistyped view makes the constructor fail.
 */
package cn.alveria.module.message.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class AwardMessagesViewHolder_ViewBinding<T extends AwardMessagesViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every id is searched for under source, so source must be the inflated award row or a view
   * containing it.
   */
  public AwardMessagesViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shopAvatarView = Utils.findRequiredViewAsType(source, R.id.shopAvatarView, "field 'shopAvatarView'", ImageView.class);
    target.shopNameView = Utils.findRequiredViewAsType(source, R.id.shopNameView, "field 'shopNameView'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    target.awardMessageContent = Utils.findRequiredViewAsType(source, R.id.awardMessageContent, "field 'awardMessageContent'", TextView.class);
    target.myIntentView = Utils.findRequiredViewAsType(source, R.id.myIntentView, "field 'myIntentView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so it doubles as the marker that the bindings are gone, and a second
    // unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopAvatarView = null;
    target.shopNameView = null;
    target.messageTime = null;
    target.awardMessageContent = null;
    target.myIntentView = null;

    this.target = null;
  }
}
