/*
 * Wires the eight views of the shop guide screen into the fields of a ShopGuideActivity, and
 * clears them again on unbind. The constructor looks up each view by id in the given root and
 * stores it on the target. unbind sets the same fields to null and then drops the target, so a
 * second unbind call throws.
 */
package cn.alveria.module.shop.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBox;

import com.flyco.tablayout.SlidingTabLayout;

public class ShopGuideActivity_ViewBinding<T extends ShopGuideActivity> implements Unbinder {
  protected T target;

  public ShopGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong class. The
    // quoted text names the field in that message, so a layout change shows up here at bind time.
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.frameLayoutBg, "field 'frameLayoutBg'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.shopGuideTabTitle, "field 'shopGuideTabTitle'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.shopGuideViewPager, "field 'shopGuideViewPager'", ViewPager.class);
    target.searchIconLayout = Utils.findRequiredViewAsType(source, R.id.searchIconLayout, "field 'searchIconLayout'", LinearLayout.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", SearchBox.class);
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.searchResultListView, "field 'searchResultListView'", RecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.searchNoResultLayout, "field 'searchNoResultLayout'", LinearLayout.class);
    // The loading layout is stored as a plain View, so no class check applies to it.
    target.loadingLayout = Utils.findRequiredView(source, R.id.searchResultLoadingLayout, "field 'searchResultLoadingLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchIconLayout = null;
    target.searchBox = null;
    target.searchResultList = null;
    target.noResultLayout = null;
    target.loadingLayout = null;

    this.target = null;
  }
}
