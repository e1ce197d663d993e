/*
 * Fills a FootprintCheckInViewHolder's five views by id from its row view, type-checking time,
 * shopIcon, shopName and subInfo, and nulls them all in unbind. A missing or wrongly typed view
 * throws an exception that names the field. Once unbind has cleared its target, a second call
 * throws IllegalStateException.
 */
package cn.alveria.module.user.widget.footprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class FootprintCheckInViewHolder_ViewBinding<T extends FootprintCheckInViewHolder> implements Unbinder {
  protected T target;

  public FootprintCheckInViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.subInfo = Utils.findRequiredViewAsType(source, R.id.subInfo, "field 'subInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLine = null;
    target.time = null;
    target.shopIcon = null;
    target.shopName = null;
    target.subInfo = null;

    this.target = null;
  }
}
