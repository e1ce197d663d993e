/*
 * Connects the hot-shop holder's inner RecyclerView and hotShopLayout fields to views found by id,
 * checks each view's class, and clears both on unbind.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangHotShopViewHolder_ViewBinding<T extends GuangGuangHotShopViewHolder> implements Unbinder {
  protected T target;

  public GuangGuangHotShopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's constructor uses hotShopView right after ButterKnife.bind, so it must be
    // assigned here first.
    target.hotShopView = Utils.findRequiredViewAsType(source, R.id.hotShopView, "field 'hotShopView'", RecyclerView.class);
    target.hotShopLayout = Utils.findRequiredViewAsType(source, R.id.hotShopLayout, "field 'hotShopLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once. After it target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotShopView = null;
    target.hotShopLayout = null;

    this.target = null;
  }
}
