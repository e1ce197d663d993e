/*
 * Fills CouponListViewHolder's recycler, "more" and nav-bar fields with views from the section
 * layout and nulls them on unbind. The holder's constructor uses all three right after binding, so
 * each lookup is required.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CouponListViewHolder_ViewBinding<T extends CouponListViewHolder> implements Unbinder {
  protected T target;

  public CouponListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreView = Utils.findRequiredView(source, R.id.more, "field 'moreView'");
    target.navBar = Utils.findRequiredView(source, R.id.nav_Bar, "field 'navBar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.moreView = null;
    target.navBar = null;

    this.target = null;
  }
}
