/*
 * Connects the ads holder's adsLayout and pageView fields to views found by id in the item view,
 * and clears both on unbind.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangAdsViewHolder_ViewBinding<T extends GuangGuangAdsViewHolder> implements Unbinder {
  protected T target;

  public GuangGuangAdsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // adsLayout is a plain View field, so it is looked up without a type check.
    target.adsLayout = Utils.findRequiredView(source, R.id.adsLayout, "field 'adsLayout'");
    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageView'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adsLayout = null;
    target.pageView = null;

    this.target = null;
  }
}
