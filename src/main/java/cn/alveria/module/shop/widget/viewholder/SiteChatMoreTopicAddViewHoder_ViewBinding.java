/*
 * Assigns the add row's title view and container from source, and unbind sets both back to null. A
 * second unbind throws IllegalStateException.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SiteChatMoreTopicAddViewHoder_ViewBinding<T extends SiteChatMoreTopicAddViewHoder> implements Unbinder {
  protected T target;

  public SiteChatMoreTopicAddViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.topictitletextview = Utils.findRequiredViewAsType(source, R.id.topictitletextview, "field 'topictitletextview'", TextView.class);
    target.moretopiclinearlayout = Utils.findRequiredViewAsType(source, R.id.moretopiclinearlayout, "field 'moretopiclinearlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so calling again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topictitletextview = null;
    target.moretopiclinearlayout = null;

    this.target = null;
  }
}
