/*
 * Binds the list, the floor name label, the floor picker button and three state views of a
 * ShopGuideFragment from a root view, and clears those same fields on unbind. Calling unbind twice
 * throws, because the first call sets target to null.
 */
package cn.alveria.module.shop.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopGuideFragment_ViewBinding<T extends ShopGuideFragment> implements Unbinder {
  protected T target;

  public ShopGuideFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.shopGuideListView = Utils.findRequiredViewAsType(source, R.id.shopGuideListView, "field 'shopGuideListView'", RecyclerView.class);
    target.floorName = Utils.findRequiredViewAsType(source, R.id.floorName, "field 'floorName'", TextView.class);
    target.floorGuideLayout = Utils.findRequiredViewAsType(source, R.id.floorGuideLayout, "field 'floorGuideLayout'", FrameLayout.class);
    // These three are typed as plain View, so only their presence is checked. A missing id throws
    // an exception naming the quoted field.
    target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    target.siteGuideLoadingLayout = Utils.findRequiredView(source, R.id.siteGuideLoadingLayout, "field 'siteGuideLoadingLayout'");
    target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopGuideListView = null;
    target.floorName = null;
    target.floorGuideLayout = null;
    target.networkUnavailableView = null;
    target.siteGuideLoadingLayout = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
