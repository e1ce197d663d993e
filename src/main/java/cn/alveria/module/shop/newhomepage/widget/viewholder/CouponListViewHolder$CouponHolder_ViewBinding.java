/*
 * Fills a coupon row holder's icon, shop name, description, price and price-symbol fields with
 * views found under the row. unbind nulls those fields and then drops the target.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

/**
 * Targets the nested CouponHolder type, which is why its name carries the outer class name joined
 * by "$".
 */
public class CouponListViewHolder$CouponHolder_ViewBinding<T extends CouponListViewHolder.CouponHolder> implements Unbinder {
  protected T target;

  public CouponListViewHolder$CouponHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not the stated type, so the row
    // layout must contain all five ids.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.shopNameView = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopNameView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
    target.priceSymbolView = Utils.findRequiredViewAsType(source, R.id.price_symbol, "field 'priceSymbolView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Fails fast on a second unbind, since target is nulled at the end of the first.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconView = null;
    target.shopNameView = null;
    target.descView = null;
    target.priceView = null;
    target.priceSymbolView = null;

    this.target = null;
  }
}
