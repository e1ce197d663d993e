/*
 * Connects a SiteChatMoreTopicViewHolder's five views to the row passed as source and later
 * disconnects them. The constructor looks up each id and assigns the typed view to target. unbind
 * sets them and target back to null and may run only once.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SiteChatMoreTopicViewHolder_ViewBinding<T extends SiteChatMoreTopicViewHolder> implements Unbinder {
  /**
   * This is non-null from construction until unbind.
   */
  protected T target;

  public SiteChatMoreTopicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException when the id is absent or the view has another class;
    // the quoted name goes into that message.
    target.moretopicimgview = Utils.findRequiredViewAsType(source, R.id.moretopicimgview, "field 'moretopicimgview'", ImageView.class);
    target.topictitletextview = Utils.findRequiredViewAsType(source, R.id.topictitletextview, "field 'topictitletextview'", TextView.class);
    target.postCounttextview = Utils.findRequiredViewAsType(source, R.id.postCounttextview, "field 'postCounttextview'", TextView.class);
    target.readCounttextview = Utils.findRequiredViewAsType(source, R.id.readCounttextview, "field 'readCounttextview'", TextView.class);
    target.moretopiclinearlayout = Utils.findRequiredViewAsType(source, R.id.moretopiclinearlayout, "field 'moretopiclinearlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind target is null, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moretopicimgview = null;
    target.topictitletextview = null;
    target.postCounttextview = null;
    target.readCounttextview = null;
    target.moretopiclinearlayout = null;

    this.target = null;
  }
}
