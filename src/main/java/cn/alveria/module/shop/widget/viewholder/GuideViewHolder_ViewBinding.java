/*
 * Assigns a GuideViewHolder's three views from source in the constructor, and unbind sets them
 * back to null. Each lookup throws IllegalStateException if its id is missing or its view has
 * another class.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuideViewHolder_ViewBinding<T extends GuideViewHolder> implements Unbinder {
  protected T target;

  public GuideViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.guideImageView = Utils.findRequiredViewAsType(source, R.id.guideImageView, "field 'guideImageView'", ImageView.class);
    target.guideNameTextView = Utils.findRequiredViewAsType(source, R.id.guideNameTextView, "field 'guideNameTextView'", TextView.class);
    target.guideLinearLayout = Utils.findRequiredViewAsType(source, R.id.guideLinearLayout, "field 'guideLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideImageView = null;
    target.guideNameTextView = null;
    target.guideLinearLayout = null;

    this.target = null;
  }
}
