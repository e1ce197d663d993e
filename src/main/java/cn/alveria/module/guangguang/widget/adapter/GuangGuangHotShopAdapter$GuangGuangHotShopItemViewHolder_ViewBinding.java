/*
 * Connects the hot-shop item holder's logo and title fields to views found by id in the item view,
 * and releases them on unbind. ButterKnife.bind(this, itemView) in the holder's constructor runs
 * this, passing itemView as the source.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangHotShopAdapter$GuangGuangHotShopItemViewHolder_ViewBinding<T extends GuangGuangHotShopAdapter.GuangGuangHotShopItemViewHolder> implements Unbinder {
  protected T target;

  public GuangGuangHotShopAdapter$GuangGuangHotShopItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup finds the view and checks that it has the stated class. If it fails, the quoted
    // text names the field in the error.
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shopLogo, "field 'shopLogo'", ImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shopTitle, "field 'shopTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind ends by setting target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopLogo = null;
    target.shopTitle = null;

    this.target = null;
  }
}
