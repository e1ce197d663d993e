/*
 * Connects a ShopGuideViewHolder's twelve view fields to the row passed as source and later
 * disconnects them. The constructor assigns each typed view to target's matching field. unbind
 * sets all of them and the stored target back to null, and a second call fails because target is
 * already null.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopGuideViewHolder_ViewBinding<T extends ShopGuideViewHolder> implements Unbinder {
  /**
   * This is non-null only between construction and the first unbind.
   */
  protected T target;

  public ShopGuideViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found in source or the view is not
    // the stated class; the quoted field name only appears in that message.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LinearLayout.class);
    target.floorTextView = Utils.findRequiredViewAsType(source, R.id.floorTextView, "field 'floorTextView'", TextView.class);
    target.siteCountTextView = Utils.findRequiredViewAsType(source, R.id.siteCountTextView, "field 'siteCountTextView'", TextView.class);
    target.siteImageView = Utils.findRequiredViewAsType(source, R.id.siteImageView, "field 'siteImageView'", ImageView.class);
    target.choicenessShopView = Utils.findRequiredViewAsType(source, R.id.choicenessShopView, "field 'choicenessShopView'", ImageView.class);
    target.siteNameTextView = Utils.findRequiredViewAsType(source, R.id.siteNameTextView, "field 'siteNameTextView'", TextView.class);
    target.siteTagTextView = Utils.findRequiredViewAsType(source, R.id.siteTagTextView, "field 'siteTagTextView'", TextView.class);
    target.consumptionTextView = Utils.findRequiredViewAsType(source, R.id.consumptionTextView, "field 'consumptionTextView'", TextView.class);
    target.siteTagLayout = Utils.findRequiredViewAsType(source, R.id.siteTagLayout, "field 'siteTagLayout'", LinearLayout.class);
    target.huiImageView = Utils.findRequiredViewAsType(source, R.id.huiImageView, "field 'huiImageView'", ImageView.class);
    target.hotImageView = Utils.findRequiredViewAsType(source, R.id.hotImageView, "field 'hotImageView'", ImageView.class);
    target.siteNameLayout = Utils.findRequiredViewAsType(source, R.id.siteNameLayout, "field 'siteNameLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these to null drops the holder's references to the inflated row's views.
    target.labelView = null;
    target.floorTextView = null;
    target.siteCountTextView = null;
    target.siteImageView = null;
    target.choicenessShopView = null;
    target.siteNameTextView = null;
    target.siteTagTextView = null;
    target.consumptionTextView = null;
    target.siteTagLayout = null;
    target.huiImageView = null;
    target.hotImageView = null;
    target.siteNameLayout = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
