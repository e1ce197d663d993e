/*
 * Fills the five view fields of CouponMessagesViewHolder by finding each id in a row view and
 * checking it against the field's widget class. unbind nulls them and then target. Construction
 * fails on a missing or mistyped view.
 */
package cn.alveria.module.message.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CouponMessagesViewHolder_ViewBinding<T extends CouponMessagesViewHolder> implements Unbinder {
  protected T target;

  /**
   * source must be the inflated coupon row or contain it, since every id is looked up beneath it.
   */
  public CouponMessagesViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    target.couponMessageContent = Utils.findRequiredViewAsType(source, R.id.couponMessageContent, "field 'couponMessageContent'", TextView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared last, any unbind after the first throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTime = null;
    target.couponMessageContent = null;
    target.tabView = null;
    target.avatarView = null;
    target.nameView = null;

    this.target = null;
  }
}
