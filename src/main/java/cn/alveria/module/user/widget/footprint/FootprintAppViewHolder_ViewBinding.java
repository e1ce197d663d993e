/*
 * Fills a FootprintAppViewHolder's five views by id from its row view, checking time, gameIcon and
 * shopName against their declared types, and nulls them all in unbind. A missing or wrongly typed
 * view throws an exception that names the field. unbind clears its target, so a second call throws
 * IllegalStateException.
 */
package cn.alveria.module.user.widget.footprint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.common.RatioImageView;

public class FootprintAppViewHolder_ViewBinding<T extends FootprintAppViewHolder> implements Unbinder {
  protected T target;

  public FootprintAppViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.gameIcon, "field 'gameIcon'", RatioImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.shopLayout = Utils.findRequiredView(source, R.id.shopLayout, "field 'shopLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLine = null;
    target.time = null;
    target.gameIcon = null;
    target.shopName = null;
    target.shopLayout = null;

    this.target = null;
  }
}
