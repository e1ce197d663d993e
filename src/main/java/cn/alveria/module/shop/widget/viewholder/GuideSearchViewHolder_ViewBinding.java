/*
 * Connects a GuideSearchViewHolder's fields to the views in its row and later disconnects them.
 * The constructor looks up each id in source and assigns the typed view to the matching field of
 * target. unbind sets those fields and the target reference back to null, and it may be called
 * only once per instance.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuideSearchViewHolder_ViewBinding<T extends GuideSearchViewHolder> implements Unbinder {
  /**
   * This is set from construction until unbind and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  public GuideSearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong class; the quoted field name only goes into that message.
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
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these to null drops the holder's references to the row's views.
    target.siteImageView = null;
    target.choicenessShopView = null;
    target.siteNameTextView = null;
    target.siteTagTextView = null;
    target.consumptionTextView = null;
    target.siteTagLayout = null;
    target.huiImageView = null;
    target.hotImageView = null;
    target.siteNameLayout = null;

    this.target = null;
  }
}
