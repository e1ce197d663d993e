/*
 * Binds MainActivity's content pager, tab layout and shop tab view from their required ids,
 * throwing if any is missing or of the wrong type. unbind nulls the three fields and may run only
 * once.
 */
package cn.alveria.module.login.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentPagerView, "field 'contentPagerView'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TabLayout.class);
    // Kept as a plain View, with no cast and no listener.
    target.shopTabView = Utils.findRequiredView(source, R.id.shopTabView, "field 'shopTabView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.shopTabView = null;

    this.target = null;
  }
}
